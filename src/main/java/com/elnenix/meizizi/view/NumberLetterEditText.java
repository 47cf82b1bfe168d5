/*
 * Restricts an EditText to ASCII letters and digits by installing, at construction, a
 * DigitsKeyListener whose accepted characters come from the field and whose input type is the
 * password variation.
 */
package com.elnenix.meizizi.view;

import android.content.Context;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.widget.EditText;

public class NumberLetterEditText extends EditText {

    /**
     * Read on every key check through getAcceptedChars, so the listener filters against this
     * string.
     */
    private String acceptedChars = "qwertyuioplkjhgfdsazxcvbnmQWERTYUIOPLKJHGFDSAZXCVBNM1234567890";

    public NumberLetterEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        /**
         * Only letters and digits are accepted as input
         */
        setKeyListener(new DigitsKeyListener() {

            @Override
            public int getInputType() {
                return InputType.TYPE_TEXT_VARIATION_PASSWORD;
            }

            @Override
            protected char[] getAcceptedChars() {
                return acceptedChars.toCharArray();
            }
        });
    }

}
