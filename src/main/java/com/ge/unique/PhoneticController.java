/*
 * Transliterates a buffer of Latin letters into Tamil script for a keyboard and reports the
 * results to a feedback receiver. suggestPhoneticText runs findPossibleLetters, which matches the
 * longest known letter key at the start of the buffer and treats the rest as a vowel sign. When
 * the whole buffer resolves, every candidate goes back as a suggestion. Otherwise the first
 * candidate is inserted and the unresolved tail is handed back as the next buffer. The constructor
 * fills the two lookup maps once, and afterwards they are only read.
 */
package com.ge.unique;

import android.view.inputmethod.InputConnection;

import com.ge.keypad.controllers.CommonController;
import com.ge.keypad.controllers.ControllerFeedbackReceiver;
import com.ge.keypad.models.ReturnObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PhoneticController implements CommonController {

    private ControllerFeedbackReceiver receiver;
    private Map<String, String[]> letterDic;
    private Map<String, String> vowelDic;

    /**
     * Appended to a bare consonant when its key has nothing after it, so "K" alone yields the dead
     * form rather than the consonant with its inherent vowel.
     */
    private static final String AL = "்";

    /**
     * The maps are loaded here because findPossibleLetters reads both on every suggestion call.
     */
    PhoneticController(ControllerFeedbackReceiver receiver) {
        this.receiver = receiver;
        loadCharacterStores();
    }

    public void asciiCharTyped(String ch, InputConnection con) {
        // The pending transliteration is committed first so the typed character lands after it.
        receiver.phoneticControllerAddFirstSuggestionAndClear();
        con.commitText(ch,1);
    }

    public void spaceTapped(int type, InputConnection con) {
        // Type 1 is a plain space; type 2 replaces the character before the cursor with a full
        // stop and a space; any other type does nothing.
        if (type == 1) {
            receiver.phoneticControllerAddFirstSuggestionAndClear();
            con.commitText(" ", 1);
        } else if (type == 2) {
            con.deleteSurroundingText(1, 0);
            con.commitText(". ", 1);
        }
    }

    public void backspaceTapped(InputConnection con) {
        con.deleteSurroundingText(1,0);
    }

    public void textTyped(String ch, InputConnection con) {

    }

    public void suggestPhoneticText(String text) {
        ReturnObject obj = findPossibleLetters(text);
        // A non-null nextBuf means only a prefix resolved: the first candidate, or nothing, is
        // inserted and the leftover Latin text stays buffered, e.g. "AK" inserts அ and keeps "K".
        if (obj.nextBuf != null) {
            if (obj.suggestions.length > 0) {
                receiver.phoneticControllerInsertText(obj.suggestions[0], obj.nextBuf);
            } else {
                receiver.phoneticControllerInsertText("", obj.nextBuf);
            }
        } else {
            receiver.phoneticControllerShowSuggestions(obj.suggestions, text);
        }
    }

    public void vowelTyped(String vowel, InputConnection con) {

    }

    //------------------------------Helper methods-------------------------------//
    private String[] list(String ... list) {
        String[] arr = new String[list.length];
        System.arraycopy(list, 0, arr, 0, list.length);
        return arr;
    }

    /**
     * Scans prefixes from longest to shortest, so "NHH" wins over "NH" and "N", and the first
     * prefix found in letterDic decides the outcome. It returns a null nextBuf with all candidates
     * when the whole text resolves, or the tail to keep with one candidate otherwise. Empty text
     * gives a single empty suggestion.
     */
    private ReturnObject findPossibleLetters(String text) {
        ArrayList<String> list = new ArrayList<>();
        boolean found = false;
        for (int i = text.length(); i > 0; i--) {
            String beg = text.substring(0, i);
            String end = text.substring(i);

            String[] letters = letterDic.get(beg);
            if (letters != null) {
                String vowel = vowelDic.get(end);
                if (vowel != null) {
                    //Loop and add each letter as combination to return.
                    for (String letter : letters) {
                        // A standalone vowel followed by another vowel key cannot combine, so it
                        // is emitted alone and the vowel remainder is carried, e.g. "AAI" gives ஆ
                        // with "I" left over.
                        if (!checkIfCharIsConsonant(letter)) {
                            return new ReturnObject(
                                    end,
                                    list(letter)
                            );
                        } else {
                            // The vowel key "A" maps to an empty sign, so "KA" yields the bare
                            // consonant க, while "NI" yields ணி and then னி in list order.
                            list.add(letter + vowel);
                        }
                    }
                } else if (end.length() == 0) {
                    //Type consonants by themselves
                    for (String letter : letters) {
                        if (checkIfCharIsConsonant(letter)) {
                            list.add(letter + AL);
                        } else {
                            list.add(letter);
                        }
                    }
                } else {
                    //Remainder is not a known vowel: resolve all but the last character and carry that one over.
                    ReturnObject child = findPossibleLetters(text.substring(0, text.length()-1));
                    if (child.suggestions.length > 0) {
                        return new ReturnObject(
                                text.substring(text.length()-1),
                                list(child.suggestions[0])
                        );
                    } else {
                        return new ReturnObject(
                                text.substring(text.length()-1),
                                list("")
                        );
                    }
                }

                found = true;
                break;
            }
        }

        // Reached when no prefix, not even one character, is a letter key; the same trim-and-carry
        // step applies, and the recursion bottoms out at the empty string.
        if (!found) {
            //No known prefix: resolve all but the last character and carry that one over.
            if (text.length() > 0) {
                ReturnObject child = findPossibleLetters(text.substring(0, text.length()-1));
                if (child.suggestions.length > 0) {
                    return new ReturnObject(
                            text.substring(text.length()-1),
                            list(child.suggestions[0])
                    );
                } else {
                    return new ReturnObject(
                            text.substring(text.length()-1),
                            list("")
                    );
                }
            } else {
                return new ReturnObject(
                        null,
                        list("")
                );
            }
        } else if (list.size() > 0) {
            return new ReturnObject(
                    null,
                    list.toArray(new String[0])
            );
        } else {
            return new ReturnObject(
                    null,
                    list("")
            );
        }
    }

    private boolean checkIfCharIsConsonant(String letter) {
        if (letter != null && letter.length() > 0) {
            // Only the last character is tested, so the two-character க்ஷ entry counts as a
            // consonant, while standalone vowel letters fall outside the range.
            char c = letter.charAt(letter.length() - 1);
            return c >= 'க' && c <= 'ஹ';
        }

        return false;
    }

    /**
     * Keys are uppercase and matched exactly. Ambiguous keys list several letters, with the first
     * as the preferred suggestion. The vowelDic keys mirror the standalone vowel keys, so a
     * consonant key followed by any vowel key forms a syllable.
     */
    private void loadCharacterStores() {
        letterDic = new HashMap<>(43);
        vowelDic = new HashMap<>(12);

        //அ
        letterDic.put("A", list("அ"));
        //ஆ
        letterDic.put("AA", list("ஆ"));
        //இ
        letterDic.put("I", list("இ"));
        //ஈ
        letterDic.put("II", list("ஈ"));
        //உ
        letterDic.put("U", list("உ"));
        //ஊ
        letterDic.put("UU", list("ஊ"));
        //எ
        letterDic.put("E", list("எ"));
        //ஏ
        letterDic.put("EE", list("ஏ"));
        //ஐ
        letterDic.put("AI", list("ஐ"));
        //ஒ
        letterDic.put("O", list("ஒ"));
        //ஓ
        letterDic.put("OO", list("ஓ"));
        //ஔ
        letterDic.put("AU", list("ஔ"));

        //க்
        letterDic.put("K", list("க"));
        letterDic.put("C", list("க"));

        //ங்
        letterDic.put("NG", list("ங"));

        //ச்
        letterDic.put("S", list("ச"));

        //ஞ்
        letterDic.put("GN", list("ஞ"));
        letterDic.put("G", list("ஞ"));

        //ட்
        letterDic.put("T", list("ட"));
        letterDic.put("D", list("ட"));

        //ண் / ன் / ந்
        letterDic.put("N", list("ண", "ன"));
        letterDic.put("NH", list("ன", "ண", "ந"));
        letterDic.put("NHH", list("ந"));

        //த்
        letterDic.put("TH", list("த"));

        //ப்
        letterDic.put("P", list("ப"));
        letterDic.put("B", list("ப"));

        //ம்
        letterDic.put("M", list("ம"));

        //ய்
        letterDic.put("Y", list("ய"));

        //ர் / ற்
        letterDic.put("R", list("ர", "ற"));
        letterDic.put("RH", list("ற", "ர"));

        //ல்
        letterDic.put("L", list("ல", "ள", "ழ"));

        //ள்
        letterDic.put("LH", list("ள", "ல", "ழ"));

        //ழ்
        letterDic.put("LHH", list("ழ", "ள", "ல"));

        //வ்
        letterDic.put("V", list("வ"));
        letterDic.put("W", list("வ"));

        //ழ்
        letterDic.put("Z", list("ழ"));

        //ழ்
        letterDic.put("F", list("ழ"));

        //ஜ்
        letterDic.put("J", list("ஜ"));

        //ஷ்
        letterDic.put("SH", list("ஷ"));

        //ஸ்
        letterDic.put("SHH", list("ஸ"));
        letterDic.put("X", list("ஸ"));

        //ஹ்
        letterDic.put("H", list("ஹ"));

        //க்ஷ்
        letterDic.put("KSH", list("க்ஷ"));
        letterDic.put("Q", list("க்ஷ"));

        //Vowels
        vowelDic.put("A", "");
        vowelDic.put("AA", "ா");
        vowelDic.put("I", "ி");
        vowelDic.put("II", "ீ");
        vowelDic.put("O", "ொ");
        vowelDic.put("OO", "ோ");
        vowelDic.put("E", "ெ");
        vowelDic.put("EE", "ே");
        vowelDic.put("AI", "ை");
        vowelDic.put("U", "ு");
        vowelDic.put("UU", "ூ");
        vowelDic.put("AU", "ௌ");
    }
}
