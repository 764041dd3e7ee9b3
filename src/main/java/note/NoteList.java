package note;

import com.dev.simple_sound_system.app.ModuleScreenActivity;

/**
 * The notepad module's screen.
 */
public class NoteList extends ModuleScreenActivity {
}
