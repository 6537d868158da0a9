/*
 * Builds an on-screen calculator keypad: it inflates one of two layouts, sizes itself against the
 * screen, and sends every key press to one shared inner click listener. That listener keeps the
 * typed expression as text (inStr, mirrored into txtResult for display). When a second operator or
 * the equals key arrives, it evaluates at most one pending binary operation, then reports
 * txtResult to the registered CalculatorKeyboardListener. Numbers are parsed and formatted with
 * the default locale's DecimalFormat, so the point key shows that locale's decimal separator.
 * setValue, saveState, restoreState and useMultiplyButton all depend on prepareView, which the
 * constructor runs, having created the listener and buttons.
 */
package com.bridabex.inventoryapp.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.main.MainActivity;
import com.bridabex.inventoryapp.utilities.CalculatorKeyboardListener;
import com.bridabex.inventoryapp.utilities.SubwayLog;
import com.bridabex.inventoryapp.utilities.Utilities;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;

public class CalcKeyboard extends LinearLayout {

    /**
     * Button style requested by the XML attribute; in prepareView, Both and CircledButtons inflate
     * the same layout, and RoundSquareButtons inflates a separate one.
     */
    public enum SWCalculatorType {
        SWCalculatorTypeBoth,
        SWCalculatorTypeRoundSquareButtons,
        SWCalculatorTypeCircledButtons
    }

    public SWCalculatorType type;
    /**
     * Both inflate calls attach to this view, so this is this LinearLayout itself, and every
     * button lookup goes through it.
     */
    public View rootView;
    /**
     * The single click handler for every key; it also holds all calculation state, which setValue,
     * saveState and restoreState read and write.
     */
    public BtnListener listener;
    /**
     * Gets txtResult after each click that ends in a break; when null, nothing is reported.
     */
    public CalculatorKeyboardListener mListener;
    /**
     * Attribute values matched in the constructor; any other value, or no value, gives
     * SWCalculatorTypeBoth.
     */
    public static final String kTypeRoundSquare = "roundSquare";
    public static final String kTypeCircle = "circle";
    public Button multiplyButton;
    public Button equalsButton;
    /**
     * Read by prepareView during construction, so the multiply key starts labeled "x" (multiply)
     * rather than "AC" (clear all).
     */
    public Boolean useMultiply = true;

    public CalcKeyboard(Context context) {
        this(context, null);
    }

    public CalcKeyboard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CalcKeyboard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Only index 0 of the CalcKeyboard styleable is read, as the type string, and the array is
        // recycled right after.
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.CalcKeyboard, defStyleAttr, 0);

        String typePref = a.getString(0);
        a.recycle();
        if (typePref != null) {
            if (typePref.equals(kTypeRoundSquare))
                type = SWCalculatorType.SWCalculatorTypeRoundSquareButtons;
            else if (typePref.equals(kTypeCircle))
                type = SWCalculatorType.SWCalculatorTypeCircledButtons;
            else type = SWCalculatorType.SWCalculatorTypeBoth;
        } else type = SWCalculatorType.SWCalculatorTypeBoth;
        // Inflation has to come after type is set, because prepareView switches on it.
        prepareView(context);
    }

    /**
     * Returns false here, so prepareView applies the screen-based dimensions.
     */
    public boolean isPopover() {
        return false;
    }

    public void prepareView(Context context) {
        LayoutInflater vi = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Both and CircledButtons share calc_layout; the round-square layout uses the two-argument
        // inflate, which also attaches to this view because the root is non-null.
        switch(type) {
            case SWCalculatorTypeBoth:
                rootView = vi.inflate(R.layout.calc_layout, this, true);
                break;
            case SWCalculatorTypeCircledButtons:
                rootView = vi.inflate(R.layout.calc_layout, this, true);
                break;
            case SWCalculatorTypeRoundSquareButtons:
                rootView = vi.inflate(R.layout.calculator_round_squared_layout, this);
                break;
        }

        // Must run after inflation, since setKeyboardDimensions looks up parentLayout inside
        // rootView.
        if(!isPopover()) {
            setKeyboardDimensions();
        }

        // Each call creates a new listener with default state ("0", operCount 0), so values held
        // by an earlier listener are dropped.
        this.listener = new BtnListener();

        ((Button) rootView.findViewById(R.id.btnNum0Id)).setOnClickListener(listener);
        ((Button) rootView.findViewById(R.id.btnNum1Id)).setOnClickListener(listener);
        ((Button) rootView.findViewById(R.id.btnNum2Id)).setOnClickListener(listener);
        ((Button) rootView.findViewById(R.id.btnNum3Id)).setOnClickListener(listener);
        ((Button) rootView.findViewById(R.id.btnNum4Id)).setOnClickListener(listener);
        ((Button) rootView.findViewById(R.id.btnNum5Id)).setOnClickListener(listener);
        ((Button) rootView.findViewById(R.id.btnNum6Id)).setOnClickListener(listener);
        ((Button) rootView.findViewById(R.id.btnNum7Id)).setOnClickListener(listener);
        ((Button) rootView.findViewById(R.id.btnNum8Id)).setOnClickListener(listener);
        ((Button) rootView.findViewById(R.id.btnNum9Id)).setOnClickListener(listener);

        ((Button) rootView.findViewById(R.id.btnAddId)).setOnClickListener(listener);
        ((Button) rootView.findViewById(R.id.btnSubId)).setOnClickListener(listener);

        // Kept in a field because onClick reads its label to choose between multiply and clear.
        multiplyButton = (Button) rootView.findViewById(R.id.btnMulId);
        multiplyButton.setOnClickListener(listener);
        // Needs multiplyButton assigned just above, since this sets that button's label.
        useMultiplyButton(useMultiply);

        ((Button) rootView.findViewById(R.id.btnPointId)).setOnClickListener(listener);
        ((Button) rootView.findViewById(R.id.btnPointId)).setText(Utilities.getUtilities().getDecimalSeparator());

        ((ImageButton) rootView.findViewById(R.id.btnClearId)).setOnClickListener(listener);
        // Kept so validateCalc can trigger the same path as a real tap.
        equalsButton = (Button) rootView.findViewById(R.id.btnEqualId);
        equalsButton.setOnClickListener(listener);

    }

    private void setKeyboardDimensions() {

        LayoutParams parentParams;

        // Landscape gives a keypad 40% of the screen width at full height; portrait gives full
        // width at 37% of the screen height.
        if (getContext().getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE) {
            parentParams = new LayoutParams(getKeyboardWidth(),
                    ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            parentParams = new LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, getKeyboardHeight());
        }

        // The size is set on the inner parentLayout view, not on this LinearLayout, so the layout
        // params the host gave this widget are left as they were.
        View parent = rootView.findViewById(R.id.parentLayout);
        parent.setLayoutParams(parentParams);
    }

    private int getKeyboardWidth() {
        // Stays -1 when the context is not an Activity; -1 equals
        // ViewGroup.LayoutParams.MATCH_PARENT, so that axis then fills the parent.
        int keyboardWidth = -1;
        if (getContext() instanceof Activity) {
            WindowManager wm = ((Activity)getContext()).getWindowManager();
            double screenWidth = Utilities.getScreenWidth( wm );
            // The cast truncates toward zero: a 1081-pixel width gives 432.4, stored as 432.
            keyboardWidth = (int) (screenWidth * 0.4);  // 40% of 'available' screen.
        }
        return keyboardWidth;
    }

    private int getKeyboardHeight() {
        int keyboardHeight = -1;
        if (getContext() instanceof Activity) {
            WindowManager wm = ((Activity)getContext()).getWindowManager();
            double screenHeight = Utilities.getScreenHeight( wm );
            // Same rule as the width but with 37%: a 1920-pixel height gives 710.4, stored as 710.
            keyboardHeight = (int) (screenHeight * 0.37);
        }
        return keyboardHeight;
    }

    /**
     * Replaces any earlier listener; passing null stops the updates.
     */
    public void setCalcKeyboardListener(CalculatorKeyboardListener listener) {
        mListener = listener;
    }

    /**
     * Holds the expression text, the parsed result and the operator bookkeeping, so the outer
     * class reaches into its fields to save or set state.
     */
    public class BtnListener implements View.OnClickListener {


        /**
         * Cleared on each click and not set true anywhere in this class.
         */
        public boolean mChecked;

        /**
         * keep results of calculations, default is 0
         */
        public String txtResult = "0";
        /**
         * Numeric value of the last evaluation or of the value passed to reset; 0 when parsing
         * fails.
         */
        public float result = 0;

        /**
         * keep input string and show it on display, default is 0
         */
        public String inStr = "0";
        /**
         * Operator presses since the last equals, operator deletion or clear; the second press is
         * what evaluates the pending operation.
         */
        public int operCount = 0;
        public MainActivity currentSelectedRow= null;
        /**
         * keep operators in sequence
         */
        public char lastOperator = ' ';
        /**
         * The operator compute actually applies; lastOperator is the one just appended to the
         * text, and the two differ when operators are chained.
         */
        public char originalOperator = ' ';

        /**
         Format a float with the default locale
         */
        private String floatToString(float fval) {
            // Uses the default locale on each call, so output can include grouping separators:
            // 1234 gives "1,234" in an English locale.
            DecimalFormat decimalFormat;
            decimalFormat = (DecimalFormat) NumberFormat.getInstance(Locale.getDefault());
            return decimalFormat.format(fval);
        }

        /**
         Replace current txtResult with new input string
         @param newNum is the new input string
         */
        private void reset(String newNum, char last, char original, int count) {
            // Sets both text fields so the display and the expression being built agree.
            inStr = newNum;
            txtResult = newNum;
            lastOperator = last;
            originalOperator = original;
            operCount = count;

            try {
                // Writes through the outer listener field, which is this instance once prepareView
                // has run; an empty or non-numeric string leaves result at 0.
                listener.result = stringToFloat(newNum);
            } catch (NumberFormatException | ParseException e) {
                listener.result = 0;
            }
        }

        private float stringToFloat(String strVal) throws ParseException {
            DecimalFormat decimalFormat;
            decimalFormat = (DecimalFormat) NumberFormat.getInstance(Locale.getDefault());
            // DecimalFormat.parse reads the leading number and ignores the rest, so "12+" gives
            // 12; it throws ParseException only when no number starts the text, as with "".
            return decimalFormat.parse(strVal).floatValue();
        }

        /**
         user clicked "=" button, now we respond.
         */
        public void calcEqualButton() {

            // Reset
            inStr = txtResult;

            // Empty text means there is nothing to evaluate; operCount and the operators stay as
            // they were.
            if(inStr != null && !inStr.equals(""))
            {
                // Remove grouping separator.
                inStr = inStr.replace( Utilities.getUtilities().getGroupingSeparator(), "" );
                txtResult = inStr;

                // A trailing operator is simply dropped without evaluating, so "12+" becomes "12",
                // and the operator count restarts.
                if(txtResult.substring(txtResult.length() - 1, inStr.length()).matches("[-+*/]"))
                {
                    inStr = txtResult = inStr.substring(0, inStr.length() - 1);
                    operCount = 0;
                    return;
                }
                else if(inStr.contains("+"))
                {
                    // '+' takes priority when present; in "4*3" there is neither a '+' nor a
                    // non-leading '-', so '*' is chosen.
                    originalOperator = '+';
                }
                else if(inStr.substring(1).contains("-"))
                {
                    // Reached only when '-' appears after the first character; a leading minus
                    // alone marks a negative number, not a subtraction.
                    originalOperator = '-';
                }
                else if(inStr.contains("*"))
                {
                    originalOperator = '*';
                }
                else
                {
                    // No operator means a plain number, which is left as it is.
                    return;
                }

                // Cleared so compute appends no operator to the result text: "12+3" becomes "15".
                lastOperator = ' ';
                compute();

                // The next operator press starts a new expression on the shown result.
                operCount = 0;
            }

        }

        public void compute() {

            try {
                // With no pending operator the result is 0, and the text below becomes "0"
                // followed by lastOperator.
                if(originalOperator == ' ')
                {
                    result = 0;
                }
                else if(originalOperator == '+')
                {
                    // Only the first two pieces are used; String.split drops trailing empty
                    // strings, so "12+" yields just ["12"], and the else branch keeps 12.
                    String substrings[] = inStr.split("\\+");

                    if(substrings.length > 1)
                    {
                        result = stringToFloat(substrings[0]) + stringToFloat(substrings[1]);
                    }
                    else
                    {
                        result = stringToFloat(substrings[0]);
                    }
                }
                else if(originalOperator == '-')
                {
                    float firstValueFloat;
                    String substrings[];

                    // The leading minus is stripped before splitting so it is not taken as the
                    // operator, then reapplied: "-5-3" gives pieces 5 and 3, and a result of -5 -
                    // 3 = -8.
                    if(inStr.substring(0, 1).equals("-"))
                    {
                        substrings = inStr.substring(1).split("\\-");
                        firstValueFloat = stringToFloat(substrings[0]) * -1;
                    }
                    else
                    {
                        substrings = inStr.split("\\-");
                        firstValueFloat = stringToFloat(substrings[0]);
                    }

                    if(substrings.length > 1)
                    {
                        result = firstValueFloat - stringToFloat(substrings[1]);
                    }
                    else
                    {
                        result = firstValueFloat;
                    }
                }
                else if(originalOperator == '*')
                {
                    // Works like '+': "4*3" gives 12, and "4*" gives 4.
                    String substrings[] = inStr.split("\\*");

                    if(substrings.length > 1)
                    {
                        result = stringToFloat(substrings[0]) * stringToFloat(substrings[1]);
                    }
                    else
                    {
                        result = stringToFloat(substrings[0]);
                    }
                }

                // A blank lastOperator trims to an empty string, so nothing is appended.
                String stripedOperator = String.valueOf(lastOperator).trim();

                // Whole results lose the ".0" in txtResult through int formatting: 15.0 with
                // lastOperator '*' gives "15*". inStr uses the locale format, which may add
                // grouping separators; calcEqualButton strips them before splitting.
                if(result == (int)result)
                {
                    txtResult = String.valueOf((int)result) + stripedOperator; // .trim to strip the space (invisible)
                    inStr = floatToString(result) + stripedOperator;
                }
                else
                {
                    // Fractional results use the locale format in both fields, so the decimal
                    // separator matches the point key: 2.5 shows as "2,5" in a locale that uses a
                    // comma.
                    txtResult = floatToString(result) + stripedOperator;  // .trim to strip the space (invisible)
                    inStr = floatToString(result) + stripedOperator;
                }

            } catch (NumberFormatException | ParseException e) {
                // this happens when pushbutton is pressed in sequence. eg '+-/+' then '='
                // we simply reset everything without crashing
                SubwayLog.e("NumberFormatException: calling CalcKeyboardListener.compute()");
                // A parse failure clears the text to "" and zeroes result and operator state; when
                // this runs from onClick, "" is what gets reported to the listener.
                reset("", ' ', ' ', 0);
            }
        }

        /**
         * Implement callbackfunction of buttons
         */
        @Override
        public void onClick(View v) {
            // Set on every key press, before any early return.
            MainActivity.allowSwitch = false;
            mChecked = false;
            switch (v.getId()) {
                case R.id.btnMulId:

                    // The same key multiplies when labeled "x" and clears everything otherwise;
                    // the label comes from useMultiplyButton.
                    if (CalcKeyboard.this.multiplyButton.getText().toString().equalsIgnoreCase("x")) {
                        // Early returns here and below skip the listener notification at the end
                        // of onClick.
                        if (inStr.equals("")) return;
                        if (inStr == null || inStr.length() == 0 || txtResult.toString().equals(""))
                            return;
                        // A second '*' right after a '*' is ignored.
                        if (inStr.substring(inStr.length() - 1, inStr.length()).matches("[*]")
                                ) {
                            return;
                        }

                        // The first operator just appends; a later one either swaps the trailing
                        // operator or evaluates what is pending.
                        operCount++;

                        if (operCount > 1) {
                            // Swaps a different trailing operator without evaluating: "12+"
                            // becomes "12*".
                            if (lastOperator != '*' && inStr.substring(inStr.length() - 1, inStr.length()).matches("[-+*/]")) // checking whether last character is operator
                            {
                                inStr = inStr.substring(0, inStr.length() - 1);
                                inStr += "*";
                                txtResult = inStr;
                                lastOperator = '*';
                                break;
                            }

                            // The regex is a character range from '+' to '/', which covers '+' and
                            // '-', so a pending add or subtract is evaluated first: "12+3"
                            // followed by '*' computes 15 and shows "15*". Otherwise '*' is used.
                            if (lastOperator == '*' || !new StringBuilder().append(lastOperator).toString().matches("[+-/]")) {
                                originalOperator = '*';
                            } else {
                                originalOperator = lastOperator;
                            }
                            lastOperator = '*';
                            compute();
                        } else {
                            // First operator: "12" becomes "12*".
                            inStr = inStr + "*";
                            txtResult = inStr;
                            lastOperator = '*';
                        }
                    } else {
                        // clear the results
                        lastOperator = ' ';
                        originalOperator = ' ';
                        operCount = 0;
                        // Both texts become empty rather than "0", so digit keys then append to
                        // "", and the equals key returns early until something is typed.
                        txtResult = "";
                        inStr = "";
                    }

                    break;
                case R.id.btnAddId:
                    // Same flow as multiply: ignore empty text or a repeated '+', append on the
                    // first operator, otherwise swap or evaluate.
                    if (inStr.equals("")) return;
                    if (inStr == null || inStr.length() == 0 || txtResult.toString().equals(""))
                        return;
                    if (inStr.substring(inStr.length() - 1, inStr.length()).matches("[+]")
                            ) {
                        return;
                    }

                    operCount++;

                    if (operCount > 1) {
                        if (lastOperator != '+' && inStr.substring(inStr.length() - 1, inStr.length()).matches("[-+*/]")) // checking whether last character is operator
                        {
                            inStr = inStr.substring(0, inStr.length() - 1);
                            inStr += "+";
                            txtResult = inStr;
                            lastOperator = '+';
                            break;
                        }

                        // The class holds '-', '*' and '/' literally, so a pending subtract or
                        // multiply is evaluated first: "6*2" followed by '+' gives "12+".
                        if (lastOperator == '+' || !new StringBuilder().append(lastOperator).toString().matches("[-*/]")) {
                            originalOperator = '+';
                        } else {
                            originalOperator = lastOperator;
                        }
                        lastOperator = '+';
                        compute();
                    } else {
                        inStr = inStr + "+";
                        txtResult = inStr;
                        lastOperator = '+';
                    }

                    break;

                case R.id.btnSubId:
                    // this is not the clear case
                    if (inStr.equals("")) return;
                    if (inStr == null || inStr.length() == 0 || txtResult.toString().equals("")) return;
                    if (inStr.substring(inStr.length() - 1, inStr.length()).matches("[-]")
                            ) {
                        return;
                    }
                    // Subtraction follows the add and multiply flow.
                    operCount++;

                    if (operCount > 1) {
                        if (lastOperator != '-' && inStr.substring(inStr.length() - 1, inStr.length()).matches("[-+*/]")) // checking whether last character is operator
                        {
                            inStr = inStr.substring(0, inStr.length() - 1);
                            inStr += "-";
                            txtResult = inStr;
                            lastOperator = '-';
                            break;
                        }

                        // A pending add or multiply is evaluated before the '-' is appended: "2+3"
                        // followed by '-' gives "5-".
                        if (lastOperator == '-' || !new StringBuilder().append(lastOperator).toString().matches("[+*/]")) {
                            originalOperator = '-';
                        } else {
                            originalOperator = lastOperator;
                        }
                        lastOperator = '-';
                        compute();
                    } else {
                        inStr = inStr + "-";
                        txtResult = inStr;
                        lastOperator = '-';
                    }

                    break;
                case R.id.btnEqualId:

                    // "0" or empty text leaves nothing to evaluate, and the method returns without
                    // notifying the listener.
                    if (inStr.equals("0") || inStr.equals("")) return;
                    if (inStr == null || inStr.length() == 0 || txtResult.toString().equals("")) return;
                    calcEqualButton();
                    break;

                case R.id.btnClearId:

                    // Acts as backspace on the last character; deleting the only character leaves
                    // "" rather than "0".
                    if (inStr.equals("")) return;
                    if (inStr == null || inStr.length() == 0 || txtResult.toString().equals("")) return;
                    // Deleting an operator also resets the operator state, so "12+" becomes "12"
                    // as if no operator had been typed; deleting a digit keeps that state.
                    if (inStr.substring(inStr.length() - 1, inStr.length()).matches("[-+*/]")
                            ) {  // this is the clear the operators case
                        lastOperator = ' ';
                        originalOperator = ' ';
                        operCount = 0;
                    }

                    // check the expresion: clear the end the inStr and txtResult
                    inStr = txtResult = inStr.substring(0, inStr.length() - 1);

                    break;

                case R.id.btnNum0Id:
                case R.id.btnNum1Id:
                case R.id.btnNum2Id:
                case R.id.btnNum3Id:
                case R.id.btnNum4Id:
                case R.id.btnNum5Id:
                case R.id.btnNum6Id:
                case R.id.btnNum7Id:
                case R.id.btnNum8Id:
                case R.id.btnNum9Id:
                case R.id.btnPointId:
                    // numeric and point button
                    String s = ((Button) v).getText().toString().trim();

                    // The starting "0" is replaced rather than extended, so pressing 5 shows "5",
                    // not "05", and the point key on "0" gives just the separator.
                    if (inStr.equals("0")) {
                        inStr = s;
                    } else {
                        inStr = inStr + s;
                    }

                    txtResult = inStr;
                    // When lastOperator is '=', result is zeroed and the marker is cleared before
                    // the new input continues.
                    if (lastOperator == '=') {
                        result = 0;
                        lastOperator = ' ';
                    }
                    break;

                default:
                    break;
            }

            // Reached only through break, so every return above skips this update.
            if(mListener != null)
                mListener.onUpdateCalculatorValue(txtResult);
        }
    }

    /**
     * Simulates a press on the equals button.
     */
    public void validateCalc() {
        // Goes through onClick with the equals id, so the same early returns and listener update
        // apply as for a real tap.
        equalsButton.performClick();
    }

    public void setValue(String value) {
        // Keeps the current operator state and count while replacing both texts and the parsed
        // result; mListener is not notified.
        listener.reset(value, listener.lastOperator, listener.originalOperator, listener.operCount);
    }

    public void hideDecimalPont() {
        View pointButton = rootView.findViewById(R.id.btnPointId);
        // Disables the point key rather than hiding it, so no decimal separator can be typed.
        pointButton.setEnabled(false);
    }

    public void useMultiplyButton(Boolean state) {
        useMultiply = state;
        // onClick compares this label ignoring case, so "x" means multiply and "AC" means clear
        // all.
        multiplyButton.setText(state ? "x" : "AC");
    }

    public void restoreState(Bundle bundle) {
        // Only the operators and the count are restored, defaulting to a blank operator and 0 when
        // keys are missing; the texts are not in the bundle, and setValue sets them.
        listener.lastOperator = bundle.getChar("calcLastOperator", ' ');
        listener.originalOperator = bundle.getChar("calcOriginalOperator", ' ');
        listener.operCount = bundle.getInt("calcOperCount", 0);
    }

    public void saveState(Bundle bundle) {
        // These keys must match the ones read in restoreState.
        bundle.putChar("calcOriginalOperator", listener.originalOperator);
        bundle.putChar("calcLastOperator",listener.lastOperator);
        bundle.putInt("calcOperCount", listener.operCount);
    }
}
