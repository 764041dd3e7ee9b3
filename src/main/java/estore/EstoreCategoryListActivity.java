package estore;

import com.dev.simple_sound_system.app.ModuleScreenActivity;

/**
 * The e-store module's screen.
 */
public class EstoreCategoryListActivity extends ModuleScreenActivity {
}
