package cameratab;

import com.dev.simple_sound_system.app.ModuleScreenActivity;

/**
 * The camera module's screen.
 */
public class CameraActivity extends ModuleScreenActivity {
}
