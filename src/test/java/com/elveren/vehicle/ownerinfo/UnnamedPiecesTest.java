/*
 * Checks several small classes in the unnamed package through their public behaviour under
 * Robolectric. The settings message must round-trip every field through its byte form. The factory
 * must build a new ad view model from three providers, and the forwarder must pass video events to
 * a remote controller and log its failures. The vehicle store must keep one row per number,
 * ignoring spaces, and count rows by a flag. Each test builds its own objects; only the last uses
 * the app's storage.
 */
package com.elveren.vehicle.ownerinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.RemoteException;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdComponent;
import unnamed.AdViewModel;
import unnamed.RemoteVideoController;
import unnamed.SettingsDetails;
import unnamed.SettingsMessage;
import unnamed.VehicleDatabaseHelper;
import unnamed.VideoAd;
import unnamed.VideoEventForwarder;
import unnamed.ViewModelFactory;

@RunWith(RobolectricTestRunner.class)
public class UnnamedPiecesTest {
    @Test
    public void settingsMessageRoundTripsEveryField() throws Exception {
        SettingsMessage message = SettingsMessage.newBuilder().setLabel("night").build();
        assertEquals("night", message.getLabel());
        assertFalse(message.hasVersion());
        assertFalse(message.hasPinned());
        // With details never set, getDetails returns the shared default instance rather than null.
        assertSame(SettingsDetails.getDefaultInstance(), message.getDetails());

        // The fields and presenceBits are set directly, going around the builder.
        message.version = 7;
        message.enabled = true;
        message.visible = true;
        message.details = SettingsDetails.getDefaultInstance();
        message.pinned = true;
        // These bits add up to 0x3d; the parsed copy reports 0x3f, so the sixth bit, 0x02, is set
        // as well, and every field reads back as present.
        message.presenceBits |= 0x01 | 0x04 | 0x08 | 0x10 | 0x20;
        SettingsMessage parsed = SettingsMessage.getDefaultInstance().getParserForType().parseFrom(message.toByteArray());
        assertEquals(7, parsed.getVersion());
        assertEquals("night", parsed.getLabel());
        assertTrue(parsed.isEnabled() && parsed.isVisible() && parsed.isPinned());
        assertTrue(parsed.hasVersion() && parsed.hasPinned());
        assertEquals(0x3f, parsed.presenceBits);
        // Compared with equals, because the parsed details need not be the same instance.
        assertEquals(SettingsDetails.getDefaultInstance(), parsed.details);

        // The builder refuses a null label at once.
        assertThrows(NullPointerException.class, () -> SettingsMessage.newBuilder().setLabel(null));
    }

    @Test
    public void viewModelFactoryMakesANewModelFromItsProviders() {
        AdComponent component = new AdComponent();
        VideoAd ad = () -> null;
        // The three providers give the ad unit, the component and the ad, in that order.
        ViewModelFactory factory = ViewModelFactory.create(() -> "unit", () -> component, () -> ad);
        AdViewModel model = (AdViewModel) factory.get();
        assertEquals("unit", model.adUnit);
        assertSame(component, model.component);
        assertSame(ad, model.ad);
        // Each get builds a new model, so two callers never share one.
        assertNotSame(model, factory.get());
    }

    @Test
    public void videoEventsReachTheControllerAndItsFailuresAreLogged() {
        List<String> calls = new ArrayList<>();
        RemoteVideoController controller = new RemoteVideoController() {
            @Override
            public void k0() {
                calls.add("end");
            }

            @Override
            public void h0() {
                calls.add("play");
            }

            @Override
            public void H0() throws RemoteException {
                throw new RemoteException("gone");
            }
        };
        // The forwarder takes a provider of a provider of the controller and reaches the
        // controller through both levels.
        VideoEventForwarder forwarder = new VideoEventForwarder(() -> () -> controller);
        // a reaches k0 and b reaches h0, as the recorded order "end", "play" shows; d reaches H0,
        // whose RemoteException is logged under the Ads tag instead of being thrown.
        forwarder.a();
        forwarder.b();
        forwarder.d();
        assertEquals(List.of("end", "play"), calls);
        assertTrue(ShadowLog.getLogsForTag("Ads").stream().anyMatch(log -> log.throwable instanceof RemoteException));

        // A null at either provider level makes the call do nothing rather than throw.
        new VideoEventForwarder(() -> null).a();
        new VideoEventForwarder(() -> () -> null).b();
    }

    @Test
    public void vehicleDatabaseCountsFlaggedAndUnflaggedRows() throws Exception {
        VehicleDatabaseHelper helper = new VehicleDatabaseHelper(RuntimeEnvironment.getApplication());
        // An empty store gives null, not an empty object.
        assertNull(helper.getAllVehicles());
        helper.saveVehicle("MH12AB1234", new JSONObject().put("owner_name", "A").toString());
        // A second save for the same number keeps the first row, as owner A shows below.
        helper.saveVehicle("MH12AB1234", new JSONObject().put("owner_name", "B").toString());
        // Spaces are dropped from the number, so this row is found as DL3CAB1234, and the next
        // save for it is ignored too.
        helper.saveVehicle("DL 3C AB 1234", new JSONObject().put("owner_name", "C").toString());
        helper.saveVehicle("DL 3C AB 1234", new JSONObject().put("owner_name", "E").toString());
        assertTrue(helper.hasVehicle("DL3CAB1234"));
        assertEquals("A", helper.getVehicle("MH12AB1234").getString("owner_name"));
        assertEquals("C", helper.getVehicle("DL 3C AB 1234").getString("owner_name"));
        assertNull(helper.getVehicle("KA01MN9999"));
        // Four saves leave two distinct numbers, so there are two unflagged rows.
        assertEquals(2, helper.countVehicles(false));

        // After flagging, getAllVehicles gives null as if the store were empty, though both rows
        // are still counted as flagged.
        helper.markAllAsFlagged();
        assertEquals(0, helper.countVehicles(false));
        assertEquals(2, helper.countVehicles(true));
        assertNull(helper.getAllVehicles());

        // One unflagged row is enough for getAllVehicles to return every row in the order saved,
        // flagged ones included, each as an object with vno and data.
        helper.saveVehicle("KA01MN4321", new JSONObject().put("owner_name", "D").toString());
        JSONArray all = helper.getAllVehicles().getJSONArray("data");
        assertEquals(3, all.length());
        assertEquals("DL3CAB1234", all.getJSONObject(1).getString("vno"));
        assertEquals("D", all.getJSONObject(2).getJSONObject("data").getString("owner_name"));
    }
}
