// Stand-in of the Bukkit API, for building and running BingoLite here: not the real thing.
package org.bukkit;

/**
 * Colour and format codes: the section sign followed by one code character.
 */
public final class ChatColor {

    public static final char COLOR_CHAR = '\u00A7';
    private static final String CODES = "0123456789abcdefklmnor";

    private ChatColor() {
    }

    // altColorChar before a code character (either case) becomes the section sign; the code is lower-cased.
    public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
        char[] text = textToTranslate.toCharArray();
        for (int i = 0; i + 1 < text.length; i++) {
            char code = Character.toLowerCase(text[i + 1]);
            if (text[i] == altColorChar && CODES.indexOf(code) >= 0) {
                text[i] = COLOR_CHAR;
                text[i + 1] = code;
            }
        }
        return new String(text);
    }

    // Removes every colour and format code.
    public static String stripColor(String input) {
        return input.replaceAll("(?i)" + COLOR_CHAR + "[0-9a-fk-or]", "");
    }
}
