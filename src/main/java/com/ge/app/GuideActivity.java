/*
 * Shows a guide to Tamil letters as a list of group headers, where tapping a header opens that
 * group into one row per letter, each carrying the key sequence that types it in classic or
 * phonetic mode. loadList fills list with LetterHelp groups once. showBaseList flattens list into
 * visibleList rows of VisibleLetter, calling getVowelLetterKeys for the first group and getKeys
 * for the rest, and gives the rows to a new GuideListAdapter. isPhonetic and expanded are shared
 * state: the mode buttons flip isPhonetic and rebuild with the same open group, and header taps
 * toggle expanded.
 */
package com.ge.app;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.ge.R;

import java.util.ArrayList;
import java.util.Arrays;

public class GuideActivity extends AppCompatActivity {

    /**
     * Groups in display order; showBaseList treats index 0 as the vowel group, so that group must
     * stay first.
     */
    ArrayList<LetterHelp> list=new ArrayList<>();
    GuideListAdapter listAdapter=null;
    /**
     * Header row of the open group, or null when every group is closed; it is matched by header
     * text, not identity, because rows are rebuilt on every call.
     */
    VisibleLetter expanded=null;
    /**
     * Flat rows now on screen, cleared and refilled on each rebuild; the item click listener reads
     * it by tapped position.
     */
    ArrayList<VisibleLetter> visibleList=new ArrayList<>();
    /**
     * Chooses which key set getKeys builds; it starts false, so the guide opens in classic mode.
     */
    boolean isPhonetic=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        // The slide pair here is reversed in onCloseAction, so opening and closing move in
        // opposite directions.
        this.overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);

        // list must be filled before showBaseList reads it; a null letter shows every header
        // closed, and setSegment colors the buttons for the starting classic mode.
        loadList();
        setSegment();
        this.showBaseList(null,false);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is passed through LocaleManager.onAttach before attaching, so this
        // activity uses the context that call returns.
        super.attachBaseContext(LocaleManager.onAttach(newBase));
    }

    public void onCloseAction(View view) {
        finish();
        this.overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
    }

    public void onClassicAction(View view) {
        // Does nothing if already in this mode. Passing expanded with isHeaderTap=false rebuilds
        // the same open group in the new mode instead of toggling it closed.
        if(isPhonetic) {
            isPhonetic = false;
            showBaseList(expanded,false);
            setSegment();
        }
    }

    /**
     * Mirror of onClassicAction: a tap in phonetic mode does nothing, otherwise it rebuilds the
     * open group with Latin keys.
     */
    public void onPhoneticAction(View view) {
        if(!isPhonetic){
            isPhonetic=true;
            showBaseList(expanded,false);
            setSegment();
        }
    }

    /**
     * Gives the active mode theme blue with white text and the other light gray with dark text; it
     * reads isPhonetic, so it must run after that flag changes.
     */
    private void setSegment() {
        Button classicButton=findViewById(R.id.btnClassic);
        Button phoneticButton=findViewById(R.id.btnPhonetic);
        if(isPhonetic){
            classicButton.setBackgroundColor(getColor(R.color.lightGray));
            phoneticButton.setBackgroundColor(getColor(R.color.themeBlue));
            classicButton.setTextColor(getColor(R.color.darkText));
            phoneticButton.setTextColor(getColor(R.color.white));
        } else {
            classicButton.setBackgroundColor(getColor(R.color.themeBlue));
            phoneticButton.setBackgroundColor(getColor(R.color.lightGray));
            classicButton.setTextColor(getColor(R.color.white));
            phoneticButton.setTextColor(getColor(R.color.darkText));
        }
    }

    /**
     * Rebuilds visibleList from list, expanding the group whose header equals letter.header.
     * isHeaderTap=true means a header tap, so tapping the open header collapses it;
     * isHeaderTap=false always expands letter.
     */
    private void showBaseList(VisibleLetter letter, boolean isHeaderTap) {

        //Build the visible list
        int position=0;
        visibleList.clear();

        // Collapse only happens on a header tap of the open group; for example tapping க while க
        // is open clears expanded and rebuilds all headers closed.
        if(isHeaderTap && expanded!=null && letter!=null && letter.header.equals(expanded.header)){
            //the expanded header was clicked again, need to close what's expanded
            expanded=null;
            letter=null;//set it to null so that the list will be shown base view.

        }

        // i counts groups, not rows, so i==0 picks the vowel group however many rows have been
        // added.
        int i=0;
        for(LetterHelp ele:list){
            VisibleLetter vItem=new VisibleLetter(VisibleLetter.LETTER_HEADER,ele.header,null,null);
            visibleList.add(vItem);
            // Only the matching group gets letter rows, and expanded is set only here, so when
            // nothing matches it keeps its earlier value.
            if(letter!=null && ele.header.equals(letter.header)){
                expanded=vItem;
                // Groups above the open one are closed, so its header sits at row i and i-1 is the
                // row above; for the vowel group this gives -1, which falls back to selection 0.
                position=i-1;//scroll list till 1 element above
                for(String key:ele.letters){

                    String[][] letterInfo;
                    if(i==0){
                        letterInfo=getVowelLetterKeys(key);
                    } else {
                        letterInfo=getKeys(key);
                    }
                    VisibleLetter vletter=null;
                    // Classic keys always come back with an empty second array, so every classic
                    // row is LETTER_KEYS1; in phonetic mode a base with two spellings, such as க
                    // with K and C, makes a LETTER_KEYS2 row.
                    if(letterInfo[1].length>0) {
                        vletter = new VisibleLetter(VisibleLetter.LETTER_KEYS2, key, letterInfo[0], letterInfo[1]);
                    } else {
                        vletter = new VisibleLetter(VisibleLetter.LETTER_KEYS1, key, letterInfo[0], null);
                    }
                    visibleList.add(vletter);
                }
            }
            i++;
        }

        ListView listView=findViewById(R.id.listView);
        // A new adapter is built on each rebuild, so the ListView always shows the current
        // visibleList.
        listAdapter=new GuideListAdapter(this,visibleList);
        listView.setAdapter(listAdapter);
        if(position>=0) {
            //Scroll to the position
            listView.setSelection(position);
        } else {
            listView.setSelection(0);
        }
        // This position is the tapped row index in visibleList; only header rows react, and letter
        // rows are ignored.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(position<visibleList.size()){
                    VisibleLetter vItem=visibleList.get(position);
                    if(vItem.type== VisibleLetter.LETTER_HEADER)
                        showBaseList(vItem,true);
                }
            }
        });
    }

    private void loadList() {
        // Clearing first keeps a second call from doubling the groups.
        list.clear();

        // Group 0's header is a label, not a letter, and its entries are single vowel letters; in
        // the க group the bare letter comes first, then its pulli form, then the vowel-sign forms,
        // and that order is the row order shown.
        LetterHelp[] letters={
                new LetterHelp("அஆ (vowel letters)",new String[]{"அ","ஆ",
                        "இ","ஈ",
                        "உ","ஊ",
                        "எ","ஏ","ஐ",
                        "ஒ","ஓ","ஔ"}),
                new LetterHelp("க",new String[]{"க","க்","கா","கி","கீ",
                        "கொ","கோ","கெ","கே","கை","கு","கூ","கௌ"}),
                new LetterHelp("ங",new String[]{"ங","ங்","ஙா","ஙி","ஙீ",
                        "ஙொ","ஙோ","ஙெ","ஙே","ஙை","ஙு","ஙூ","ஙௌ",}),
                new LetterHelp("ச",new String[]{"ச","ச்","சா","சி","சீ",
                        "சொ","சோ","செ","சே","சை","சு","சூ","சௌ",}),
                new LetterHelp("ஞ",new String[]{"ஞ","ஞ்","ஞா","ஞி","ஞீ",
                        "ஞொ","ஞோ","ஞெ","ஞே","ஞை","ஞு","ஞூ","ஞௌ",}),
                new LetterHelp("ட",new String[]{"ட","ட்","டா","டி","டீ",
                        "டொ","டோ","டெ","டே","டை","டு","டூ","டௌ",}),
                new LetterHelp("ண",new String[]{"ண","ண்","ணா","ணி","ணீ",
                        "ணொ","ணோ","ணெ","ணே","ணை","ணு","ணூ","ணௌ",}),
                new LetterHelp("ன",new String[]{"ன","ன்","னா","னி","னீ",
                        "னொ","னோ","னெ","னே","னை","னு","னூ","னௌ",}),
                new LetterHelp("ந",new String[]{"ந","ந்","நா","நி","நீ",
                        "நொ","நோ","நெ","நே","நை","நு","நூ","நௌ",}),
                new LetterHelp("த",new String[]{"த","த்","தா","தி","தீ",
                        "தொ","தோ","தெ","தே","தை","து","தூ","தௌ",}),
                new LetterHelp("ப",new String[]{"ப","ப்","பா","பி","பீ",
                        "பொ","போ","பெ","பே","பை","பு","பூ","பௌ",}),
                new LetterHelp("ம",new String[]{"ம","ம்","மா","மி","மீ",
                        "மொ","மோ","மெ","மே","மை","மு","மூ","மௌ",}),
                new LetterHelp("ய",new String[]{"ய","ய்","யா","யி","யீ",
                        "யொ","யோ","யெ","யே","யை","யு","யூ","யௌ",}),
                new LetterHelp("ர",new String[]{"ர","ர்","ரா","ரி","ரீ",
                        "ரொ","ரோ","ரெ","ரே","ரை","ரு","ரூ","ரௌ",}),
                new LetterHelp("ற",new String[]{"ற","ற்","றா","றி","றீ",
                        "றொ","றோ","றெ","றே","றை","று","றூ","றௌ",}),
                new LetterHelp("ல",new String[]{"ல","ல்","லா","லி","லீ",
                        "லொ","லோ","லெ","லே","லை","லு","லூ","லௌ",}),
                new LetterHelp("ள",new String[]{"ள","ள்","ளா","ளி","ளீ",
                        "ளொ","ளோ","ளெ","ளே","ளை","ளு","ளூ","ளௌ",}),
                new LetterHelp("ழ",new String[]{"ழ","ழ்","ழா","ழி","ழீ",
                        "ழொ","ழோ","ழெ","ழே","ழை","ழு","ழூ","ழௌ",}),
                new LetterHelp("வ",new String[]{"வ","வ்","வா","வி","வீ",
                        "வொ","வோ","வெ","வே","வை","வு","வூ","வௌ",}),
                new LetterHelp("ஜ",new String[]{"ஜ","ஜ்","ஜா","ஜி","ஜீ",
                        "ஜொ","ஜோ","ஜெ","ஜே","ஜை","ஜு","ஜூ","ஜௌ",}),
                new LetterHelp("ஷ",new String[]{"ஷ","ஷ்","ஷா","ஷி","ஷீ",
                        "ஷொ","ஷோ","ஷெ","ஷே","ஷை","ஷு","ஷூ","ஷௌ",}),
                new LetterHelp("ஸ",new String[]{"ஸ","ஸ்","ஸா","ஸி","ஸீ",
                        "ஸொ","ஸோ","ஸெ","ஸே","ஸை","ஸு","ஸூ","ஸௌ",}),
                new LetterHelp("ஹ",new String[]{"ஹ","ஹ்","ஹா","ஹி","ஹீ",
                        "ஹொ","ஹோ","ஹெ","ஹே","ஹை","ஹு","ஹூ","ஹௌ",}),
                new LetterHelp("க்ஷ",new String[]{"க்ஷ","க்ஷ்","க்ஷா","க்ஷி","க்ஷீ",
                        "க்ஷொ","க்ஷோ","க்ஷெ","க்ஷே","க்ஷை","க்ஷு","க்ஷூ","க்ஷௌ",}),



        };

        // The array order here sets both group order and the index that showBaseList checks
        // against 0.
        list.addAll(Arrays.asList(letters));


    }

    /**
     * Combining signs as Unicode escapes; of these, getKeys returns only AL, as the second classic
     * key in its first case.
     */
    final String AL="\u0bcd";
    final String AA="\u0bbe";
    final String I="\u0bbf";
    final String II="\u0bc0";
    final String O="\u0bca";
    final String OO="\u0bcb";
    final String E="\u0bc6";
    final String EE="\u0bc7";
    final String AI="\u0bc8";
    final String U="\u0bc1";
    final String UU="\u0bc2";
    final String AU="\u0bcc";

    /**
     * Classic mode reuses getKeys, which finds no sign after a one-char vowel and returns
     * {{vowel},{}}; phonetic mode returns its Latin spelling with an empty second array, e.g. ஆ
     * gives {{"AA"},{}}.
     */
    private String[][] getVowelLetterKeys(String key){
        if(!isPhonetic) {
            return getKeys(key);
        } else {
            return new String[][]{getPhoneticLetter(key),new String[]{}};
        }
    }

    /**
     * Returns {keys1, keys2}. The first char, or the three chars of க்ஷ, is taken as the base and
     * all later chars must match exactly one sign below. Anything else, including a bare letter
     * with no sign, takes the default branch.
     */
    private String[][] getKeys(String letter){
        StringBuilder remaining=new StringBuilder();
        String base="";
        // The base is one UTF-16 char, except க்ஷ, which is one key of three chars.
        int baseLength=letter.startsWith("க்ஷ")?3:1;
        // Splits by UTF-16 char index; for கா base is க and remaining is the sign ா, and for க்ஷா
        // base is க்ஷ and remaining is ா.
        for(int i=0;i<letter.length();i++){
            char ele=letter.charAt(i);
            if(i<baseLength){
                base+=String.valueOf(ele);
            } else {
                remaining.append(String.valueOf(ele));
            }
        }

        // Classic keys are the base letter followed by one second key chosen by the sign; the
        // second array is always empty.
        if(!isPhonetic){
            switch(remaining.toString()){
                case "்":
                    return new String[][]{{base,AL},new String[]{}};

                case "ா":
                    return new String[][]{{base,"\u0b86"},new String[]{}};
                case "ி":
                    return new String[][]{{base,"\u0b87"},new String[]{}};
                case "ீ":
                    return new String[][]{{base,"\u0b88"},new String[]{}};
                case "ொ":
                    return new String[][]{{base,"\u0b92"},new String[]{}};
                case "ோ":
                    return new String[][]{{base,"\u0b93"},new String[]{}};
                case "ெ":
                    return new String[][]{{base,"\u0b8e"},new String[]{}};
                case "ே":
                    return new String[][]{{base,"\u0b8f"},new String[]{}};
                case "ை":
                    return new String[][]{{base,"\u0b90"},new String[]{}};

                case "ு":
                    return new String[][]{{base,"\u0b89"},new String[]{}};
                case "ூ":
                    return new String[][]{{base,"\u0b8a"},new String[]{}};
                case "ௌ":
                    return new String[][]{{base,"\u0b94"},new String[]{}};

                // Also taken when remaining is empty, so the bare letter க yields {{"க"},{}}, a
                // single key.
                default:
                    return new String[][]{{base},new String[]{}};
            }
        } else {
            // Each Latin spelling of the base starts its own key list: letters[0] feeds keys1 and
            // letters[1], if present, feeds keys2.
            String[] letters=getPhoneticLetter(base);
            ArrayList<String> keys1=new ArrayList<>();
            ArrayList<String> keys2=new ArrayList<>();

            switch(remaining.toString()){
                case "்":
                    // A pulli form adds no vowel key, so க் yields keys1 {K} and keys2 {C}.
                    if(letters.length>0)
                        keys1.add(letters[0]);
                    if(letters.length>1)
                        keys2.add(letters[1]);
                    break;
                case "ா":
                    // A long sign repeats the short vowel key, so கா yields {K,A,A} and {C,A,A}.
                    if(letters.length>0)
                        keys1.addAll(Arrays.asList(new String[]{letters[0],"A","A"}));
                    if(letters.length>1)
                        keys2.addAll(Arrays.asList(new String[]{letters[1],"A","A"}));
                    break;
                case "ி":
                    if(letters.length>0)
                        keys1.addAll(Arrays.asList(new String[]{letters[0],"I"}));
                    if(letters.length>1)
                        keys2.addAll(Arrays.asList(new String[]{letters[1],"I"}));
                    break;
                case "ீ":
                    if(letters.length>0)
                        keys1.addAll(Arrays.asList(new String[]{letters[0],"I","I"}));
                    if(letters.length>1)
                        keys2.addAll(Arrays.asList(new String[]{letters[1],"I","I"}));
                    break;
                case "ொ":
                    if(letters.length>0)
                        keys1.addAll(Arrays.asList(new String[]{letters[0],"O"}));
                    if(letters.length>1)
                        keys2.addAll(Arrays.asList(new String[]{letters[1],"O"}));
                    break;
                case "ோ":
                    if(letters.length>0)
                        keys1.addAll(Arrays.asList(new String[]{letters[0],"O","O"}));
                    if(letters.length>1)
                        keys2.addAll(Arrays.asList(new String[]{letters[1],"O","O"}));
                    break;
                case "ெ":
                    if(letters.length>0)
                        keys1.addAll(Arrays.asList(new String[]{letters[0],"E"}));
                    if(letters.length>1)
                        keys2.addAll(Arrays.asList(new String[]{letters[1],"E"}));
                    break;
                case "ே":
                    if(letters.length>0)
                        keys1.addAll(Arrays.asList(new String[]{letters[0],"E","E"}));
                    if(letters.length>1)
                        keys2.addAll(Arrays.asList(new String[]{letters[1],"E","E"}));
                    break;
                case "ை":
                    // This sign is typed as two keys, A then I, so கை yields {K,A,I} and {C,A,I}.
                    if(letters.length>0)
                        keys1.addAll(Arrays.asList(new String[]{letters[0],"A","I"}));
                    if(letters.length>1)
                        keys2.addAll(Arrays.asList(new String[]{letters[1],"A","I"}));
                    break;

                case "ு":
                    if(letters.length>0)
                        keys1.addAll(Arrays.asList(new String[]{letters[0],"U"}));
                    if(letters.length>1)
                        keys2.addAll(Arrays.asList(new String[]{letters[1],"U"}));
                    break;
                case "ூ":
                    if(letters.length>0)
                        keys1.addAll(Arrays.asList(new String[]{letters[0],"U","U"}));
                    if(letters.length>1)
                        keys2.addAll(Arrays.asList(new String[]{letters[1],"U","U"}));
                    break;
                case "ௌ":
                    // Typed as A then U, so பௌ yields {P,A,U} and {B,A,U}.
                    if(letters.length>0)
                        keys1.addAll(Arrays.asList(new String[]{letters[0],"A","U"}));
                    if(letters.length>1)
                        keys2.addAll(Arrays.asList(new String[]{letters[1],"A","U"}));
                    break;
                default://bare consonant, inherent A
                    if(letters.length>0)
                        keys1.addAll(Arrays.asList(new String[]{letters[0],"A"}));
                    if(letters.length>1)
                        keys2.addAll(Arrays.asList(new String[]{letters[1],"A"}));
                    break;
            }
            // keys2 stays empty when the base has one spelling, e.g. ம yields {M,A} and {}, which
            // makes showBaseList pick LETTER_KEYS1.
            return new String[][]{
                    keys1.toArray(new String[0]),
                    keys2.toArray(new String[0])};

        }
    }

    /**
     * Maps a single letter to one or two Latin spellings; the order matters because the first
     * feeds keys1 and the second keys2.
     */
    private String[] getPhoneticLetter(String letter){
        switch(letter) {
            case "அ":
                return new String[]{"A"};
            case "ஆ":
                return new String[]{"AA"};

            case "இ":
                return new String[]{"I"};
            case "ஈ":
                return new String[]{"II"};

            case "உ":
                return new String[]{"U"};
            case "ஊ":
                return new String[]{"UU"};

            case "எ":
                return new String[]{"E"};
            case "ஏ":
                return new String[]{"EE"};
            case "ஐ":
                return new String[]{"AI"};

            case "ஒ":
                return new String[]{"O"};
            case "ஓ":
                return new String[]{"OO"};
            case "ஔ":
                return new String[]{"AU"};

            case "க":
                // Two spellings here give the க group two key rows per letter in phonetic mode.
                return new String[]{"K","C"};

            case "ங":
                return new String[]{"NG"};

            case "ச":
                return new String[]{"S"};

            case "ஞ":
                return new String[]{"G","GN"};

            case "ட":
                return new String[]{"T","D"};

            case "ண":
                return new String[]{"N"};

            case "ன":
                return new String[]{"NH"};

            case "ந":
                return new String[]{"NHH"};

            case "த":
                return new String[]{"TH"};

            case "ப":
                return new String[]{"P","B"};

            case "ம":
                return new String[]{"M"};

            case "ய":
                return new String[]{"Y"};

            case "ர":
                return new String[]{"R"};

            case "ற":
                return new String[]{"RH"};

            case "ல":
                return new String[]{"L"};

            case "ள":
                return new String[]{"LH"};

            case "ழ":
                return new String[]{"Z","LHH"};

            case "வ":
                return new String[]{"V","W"};

            case "ஜ":
                return new String[]{"J"};

            case "ஷ":
                return new String[]{"SH"};
            case "ஸ":
                return new String[]{"X","SHH"};

            case "ஹ":
                return new String[]{"H"};

            // Matched as the whole three-char base, which is reachable only because getKeys keeps
            // these three chars together.
            case "க்ஷ":
                return new String[]{"Q","KSH"};

        }

        // Any letter not listed comes back as its own one-element array, so it shows as its own
        // key instead of failing.
        return new String[]{letter};
    }

    /**
     * One group of the guide: a header plus the letter strings it opens into, copied into a new
     * ArrayList.
     */
    class LetterHelp{
        LetterHelp(String header, String[] strs){
            this.header=header;
            letters =new ArrayList<>(Arrays.asList(strs));
        }
        ArrayList<String> letters=null;
        String header="";
    }

    /**
     * One row of visibleList: header rows carry null key arrays, LETTER_KEYS1 rows have a null
     * keys2, and LETTER_KEYS2 rows carry both.
     */
    class VisibleLetter{
        VisibleLetter(int type, String header, String[] str,String[] str2){
            this.type=type;
            this.header=header;
            this.keys1=str;
            this.keys2=str2;
        }
        int type=0;
        /**
         * For a header row this is the group header text; for a letter row it is the letter
         * itself.
         */
        String header="";
        String[] keys1=null;
        String[] keys2=null;
        /**
         * showBaseList compares a row's type to LETTER_HEADER to decide whether a tap should
         * toggle a group.
         */
        static final int LETTER_HEADER=0;
        static final int LETTER_KEYS1=1;
        static final int LETTER_KEYS2=2;
    }
    
    
}
