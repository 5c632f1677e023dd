/*
 * Attaches a watcher to an input field that removes blanks and Chinese characters as they are
 * typed or pasted.
 */
package com.welnonia.box.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 密码、验证码输入框：输入时去掉空白和汉字
 */
public class TextChangedListener {

    public static void StringWatcher(EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                // The character class matches whitespace and the basic CJK ideograph range.
                String clean = text.replaceAll("[\\s\\u4e00-\\u9fa5]", "");
                // Replacing the text fires afterTextChanged again, and this check stops the loop
                // once nothing is left to remove.
                if (!clean.equals(text)) {
                    s.replace(0, s.length(), clean);
                }
            }
        });
    }
}
