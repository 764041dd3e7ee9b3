package pdf.reader;

import com.dev.simple_sound_system.app.ModuleScreenActivity;

/**
 * The PDF module's screen.
 */
public class PDFListActivity extends ModuleScreenActivity {
}
