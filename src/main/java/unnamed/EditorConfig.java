/*
 * These are plain statics, so their values last for the process and any screen can overwrite them;
 * nothing shown resets them.
 */
package unnamed;

/**
 * Text editor state shared, as statics, by the edit screen and the keyboard screen.
 */
public class EditorConfig {
    public static String enteredText, currentText;
    public static boolean textPending, isNormal, isFlagged, isBold, isItalic;
    // defaultFonts[fontIndex] is the font that Normal sets back.
    public static String[] defaultFonts = {"font/style3.ttf"};
    public static int fontIndex;
}
