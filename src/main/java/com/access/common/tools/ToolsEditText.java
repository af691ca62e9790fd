/*
 * Reads an EditText's content with leading and trailing whitespace removed.
 */
package com.access.common.tools;

import android.widget.EditText;

public class ToolsEditText {
    /** The text of the field, trimmed. */
    public static String getText(EditText editText) {
        return editText.getText().toString().trim();
    }
}
