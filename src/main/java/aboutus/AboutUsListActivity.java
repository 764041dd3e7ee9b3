package aboutus;

import com.dev.simple_sound_system.app.ModuleScreenActivity;

/**
 * The about us module's screen.
 */
public class AboutUsListActivity extends ModuleScreenActivity {
}
