package unnamed;

import android.app.Application;

/**
 * The base of App.
 */
public class BaseApplication extends Application {
}
