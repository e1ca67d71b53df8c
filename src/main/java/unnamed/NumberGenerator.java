/*
 * Walks the range one number at a time and keeps the numbers that pass both a digit-repeat test
 * and a digit-root test.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Plate numbers of a range: four digits, some digit repeated, and a lucky digit root.
 */
public final class NumberGenerator {
    /**
     * Every number from start to end, in order, written as four digits, in which some digit occurs
     * at least repeats times and, when sentiment holds any number, whose digit root is one of them.
     */
    public static List<String> generate(int start, int end, int repeats, int[] sentiment) {
        List<String> numbers = new ArrayList<>();
        for (int n = start; n <= end; n++) {
            // Padding to four digits counts leading zeros: 7 becomes 0007, in which 0 occurs three
            // times. Numbers above 9999 keep all their digits.
            String number = String.format(Locale.US, "%04d", n);
            int[] counts = new int[10];
            int most = 0;
            int sum = 0;
            for (char digit : number.toCharArray()) {
                // most ends as the highest count of any one digit, for example 2 for 1123, whose
                // digit sum is 7.
                most = Math.max(most, ++counts[digit - '0']);
                sum += digit - '0';
            }
            // Summing the digits again until one is left gives 0 for 0, else 1 + (sum - 1) % 9.
            int root = sum == 0 ? 0 : 1 + (sum - 1) % 9;
            // A repeats value of 1 or less lets every number pass, since most is at least 1; a
            // start above end gives an empty list.
            if (most >= repeats && (sentiment == null || sentiment.length == 0 || contains(sentiment, root))) {
                numbers.add(number);
            }
        }
        return numbers;
    }

    private static boolean contains(int[] values, int value) {
        for (int v : values) {
            if (v == value) return true;
        }
        return false;
    }
}
