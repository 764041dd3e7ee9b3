package calculator;

import com.dev.simple_sound_system.app.ModuleScreenActivity;

/**
 * The loan calculator module's screen.
 */
public class CalculatorActivity extends ModuleScreenActivity {
}
