/*
 * Shows a list of plate numbers built from the intent's series range, repeat count and number
 * array, and shows the chosen one after a fixed prefix. The extras go to NumberGenerator.generate
 * with defaults of 1, 9999 and 1 when they are absent. The resulting array feeds both the adapter
 * and the click handler. The first number is selected by default. An empty result shows a message
 * and closes the screen before completeSetup.
 */
package com.elveren.vehicle.ownerinfo.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.elveren.vehicle.ownerinfo.R;

import unnamed.ActivityNumberGeratorResultBinding;
import unnamed.BaseActivity;
import unnamed.NumberGenerator;

public class NumberGeratorResultActivity extends BaseActivity {

    public ActivityNumberGeratorResultBinding binding;
    /**
     * Both fields are static, so selectedNumber keeps the last pick from an earlier instance.
     */
    public static String platePrefix = "KA22 EE ";
    public static String selectedNumber = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_number_gerator_result);
        setupToolbar(binding.toolbar);
        // On first use this shows only the prefix, because selectedNumber is empty; otherwise it
        // shows the earlier pick until the new list replaces it.
        binding.numberText.setText(TextUtils.concat(platePrefix, selectedNumber));

        // getIntArrayExtra gives null when SENTIMENT_NUMBER is missing, and that null is passed to
        // generate.
        final String[] numbers = NumberGenerator.generate(getIntent().getIntExtra("START_SERIES", 1),
                getIntent().getIntExtra("END_SERIES", 9999),
                getIntent().getIntExtra("REPEATS", 1),
                getIntent().getIntArrayExtra("SENTIMENT_NUMBER"))
                .toArray(new String[0]);

        if (numbers.length > 0) {
            selectedNumber = numbers[0];
            binding.numberText.setText(TextUtils.concat(platePrefix, selectedNumber));
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_list_item_1, numbers) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    View view = super.getView(position, convertView, parent);
                    TextView textView = view.findViewById(android.R.id.text1);
                    textView.setGravity(Gravity.CENTER);
                    return view;
                }
            };
            binding.numberList.setAdapter(adapter);
            binding.numberList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    // position indexes the same array the adapter was built from, so it picks the row
                    // that was tapped.
                    selectedNumber = numbers[position];
                    binding.numberText.setText(TextUtils.concat(platePrefix, selectedNumber));
                }
            });
        } else {
            showMessage("No Any Number Available. Please Change range and repeat number to more result.");
            // return skips completeSetup for a screen that is already finishing.
            finish();
            return;
        }
        completeSetup();
    }

}
