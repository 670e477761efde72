/*
 * Presents a working calculator that also serves as a password gate. While no password is stored,
 * "=" records one in two matching entries; once one is stored, "=" either opens the next screen on
 * an exact match or evaluates the expression. Every press goes through onClick, which edits the
 * text in displayText through appendDigit, appendOperator and the bracket and dot logic. These
 * edits keep parenthesisDepth, decimalEntered, operatorPending and pendingOperand in step with the
 * visible text. The boolean stored under "alexmorgan==" in the "checkSafePassword" preferences
 * chooses the mode, and the Rhino engine computes each result.
 */
package callerid.privacy.android.apps.calc.thevault.Utils.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import callerid.privacy.android.apps.calc.thevault.R;
import app.media.AppState;
import app.dialog.DismissCalculatorAlertClickListener;
import app.dialog.DismissCalculatorDialogClickListener;

import org.mozilla.javascript.Context;

import javax.script.ScriptEngine;
import javax.script.ScriptEngineManager;

/**
 * Registered as the click listener for all nineteen buttons and the touch listener for eighteen of
 * them, so every handler below acts on the same fields and the same displayed expression.
 */
public class CalculatorActivity extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener
{
    /**
     * Count of "(" not yet closed. It rises on each "(" and falls on each ")", and only clear sets
     * it back to 0. It decides whether the bracket key opens or closes a group.
     */
    public int parenthesisDepth = 0;
    /**
     * True once the current number has a "." in it, so the dot key is refused until an operator, a
     * bracket or clear resets it; digits leave it as it is.
     */
    public boolean decimalEntered = false;
    /**
     * True right after a successful evaluation, so the next "=" repeats the last operation by
     * appending pendingOperand instead of collecting a new one. Each accepted key press sets it
     * back to false.
     */
    public boolean operatorPending = false;
    /**
     * Trailing operator and operand of the last evaluated expression, for example "+3" from "2+3".
     * Emptied whenever an operator is typed.
     */
    public String pendingOperand = "";

    /**
     * Set after a valid first password entry, so the next "=" compares the display against
     * newPassword instead of starting a new entry.
     */
    public boolean passwordConfirmPending = false;
    /**
     * First password entry, held until a confirming entry matches it or a mismatch discards it.
     */
    public String newPassword = "";
    /**
     * Stored password, reread from preferences on each "=" with a non-empty display while a
     * password exists.
     */
    public String savedPassword ="";
    /**
     * Holds the set-password flag, the password under "calculatorPass==" and the "emailSet" flag
     * read on unlock; the editor is created once and reused for the password write.
     */
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;

    public ScriptEngine engine;

    /**
     * The displayed text is the calculator's main state: every edit method reads its last
     * character to decide what may be added next.
     */
    public TextView displayText;
    public Button buttonZero, buttonOne, buttonTwo, buttonThree, buttonFour, buttonFive, buttonSix, buttonSeven, buttonEight, buttonNine, buttonClear, buttonParentheses, buttonPercent, buttonDivision, buttonMultiplication, buttonSubtraction, buttonAddition, buttonEqual, buttonDot;

    /**
     * The preference fields are set before any listener is attached, because onClick reads prefs
     * on nearly every press.
     */
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cal_activity);

        AppState.loadStartAd(this);
        AppState.loadAppData();


        // MODE_PRIVATE limits the file to this app.
        prefs = getSharedPreferences("checkSafePassword", MODE_PRIVATE);
        prefsEditor = prefs.edit();

        // With no password stored, a first-time dialog is shown. setCancelable(false) means only
        // the tv_save listener can close it.
        if (!prefs.getBoolean("alexmorgan==", false))
        {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog.setCancelable(false);
            LayoutInflater inflater = this.getLayoutInflater();
            View dialogView = inflater.inflate(R.layout.dialog_first_time, null);
            alertDialog.setView(dialogView);
            TextView saveText = dialogView.findViewById(R.id.tv_save);

            final Dialog dialog = alertDialog.create();
            // The transparent window background lets the inflated layout draw its own shape, and
            // the animation style is set before show so it applies when the dialog opens.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
            dialog.show();

            // The listener is given both the activity and the dialog so it can act on them when
            // tv_save is tapped.
            saveText.setOnClickListener(new DismissCalculatorDialogClickListener(this, dialog));

        }
        // Looks up the "rhino" script engine and keeps it for "="; without one, "=" reports a
        // wrong format.
        engine = new ScriptEngineManager().getEngineByName("rhino");
        //BUTTONS===============================================
        buttonZero = findViewById(R.id.button_zero);
        buttonOne = findViewById(R.id.button_one);
        buttonTwo = findViewById(R.id.button_two);
        buttonThree = findViewById(R.id.button_three);
        buttonFour = findViewById(R.id.button_four);
        buttonFive = findViewById(R.id.button_five);
        buttonSix = findViewById(R.id.button_six);
        buttonSeven = findViewById(R.id.button_seven);
        buttonEight = findViewById(R.id.button_eight);
        buttonNine = findViewById(R.id.button_nine);
        buttonClear = findViewById(R.id.button_clear);
        buttonParentheses = findViewById(R.id.button_parentheses);
        buttonPercent = findViewById(R.id.button_percent);
        buttonDivision = findViewById(R.id.button_division);
        buttonMultiplication = findViewById(R.id.button_multiplication);
        buttonSubtraction = findViewById(R.id.button_subtraction);
        buttonAddition = findViewById(R.id.button_addition);
        buttonEqual = findViewById(R.id.button_equal);
        buttonDot = findViewById(R.id.button_dot);
        //OutputText=============================================
        displayText = findViewById(R.id.textView_input_numbers);
        //BUTTON CLICKLISTENERS===============================
        buttonZero.setOnClickListener(this);
        buttonOne.setOnClickListener(this);
        buttonTwo.setOnClickListener(this);
        buttonThree.setOnClickListener(this);
        buttonFour.setOnClickListener(this);
        buttonFive.setOnClickListener(this);
        buttonSix.setOnClickListener(this);
        buttonSeven.setOnClickListener(this);
        buttonEight.setOnClickListener(this);
        buttonNine.setOnClickListener(this);
        buttonClear.setOnClickListener(this);
        buttonParentheses.setOnClickListener(this);
        buttonPercent.setOnClickListener(this);
        buttonDivision.setOnClickListener(this);
        buttonMultiplication.setOnClickListener(this);
        buttonSubtraction.setOnClickListener(this);
        buttonAddition.setOnClickListener(this);
        buttonEqual.setOnClickListener(this);
        buttonDot.setOnClickListener(this);


        //BUTTON TOUCHLISTENERS=================================
        buttonZero.setOnTouchListener(this);
        buttonOne.setOnTouchListener(this);
        buttonTwo.setOnTouchListener(this);
        buttonThree.setOnTouchListener(this);
        buttonFour.setOnTouchListener(this);
        buttonFive.setOnTouchListener(this);
        buttonSix.setOnTouchListener(this);
        buttonSeven.setOnTouchListener(this);
        buttonEight.setOnTouchListener(this);
        buttonNine.setOnTouchListener(this);
        buttonClear.setOnTouchListener(this);
        buttonParentheses.setOnTouchListener(this);
        buttonPercent.setOnTouchListener(this);
        buttonDivision.setOnTouchListener(this);
        buttonMultiplication.setOnTouchListener(this);
        buttonSubtraction.setOnTouchListener(this);
        buttonAddition.setOnTouchListener(this);
        // buttonEqual is not registered here, so it is the one button without the red press tint
        // from onTouch.
        buttonDot.setOnTouchListener(this);
    }

    /**
     * Dispatches on the pressed view's id. Digits and clear work in both modes. Brackets,
     * operators and dot work only once a password is stored; before that they show a toast, which
     * keeps a new password digits-only.
     */
    public void onClick(View view)
    {
        // Used only by the evaluation path of "=".
        String current="";

        switch (view.getId())
        {

            // A digit clears operatorPending only when appendDigit accepts it, so a refused digit
            // leaves a pending repeat of "=" in place.
            case R.id.button_zero:
                if (appendDigit("0"))
                {
                    operatorPending = false;
                    break;
                } else
                    break;
            case R.id.button_one:
                if (appendDigit("1"))
                {
                    operatorPending = false;
                    break;
                }
                else
                    break;
            case R.id.button_two:
                if (appendDigit("2"))
                {
                    operatorPending = false;
                    break;
                }
                else
                    break;
            case R.id.button_three:
                if (appendDigit("3"))
                {
                    operatorPending = false;
                    break;
                }
                break;
            case R.id.button_four:
                if (appendDigit("4"))
                {
                    operatorPending = false;
                    break;
                }
                break;
            case R.id.button_five:
                if (appendDigit("5"))
                {
                    operatorPending = false;
                    break;
                }
                break;
            case R.id.button_six:
                if (appendDigit("6"))
                {
                    operatorPending = false;
                    break;
                }
                break;
            case R.id.button_seven:
                if (appendDigit("7"))
                {
                    operatorPending = false;
                    break;
                }
                break;
            case R.id.button_eight:
                if (appendDigit("8"))
                {
                    operatorPending = false;
                    break;
                } else
                    break;
            case R.id.button_nine:
                if (appendDigit("9"))
                {
                    operatorPending = false;
                    break;
                } else
                    break;
            // Clear resets the text and the three per-expression flags but keeps pendingOperand
            // and the password-confirmation state. A password entry in progress still expects its
            // confirming entry after a clear.
            case R.id.button_clear:
                displayText.setText("");
                parenthesisDepth = 0;
                decimalEntered = false;
                operatorPending = false;
                break;
            case R.id.button_parentheses:
                // Brackets need a stored password; while one is being set they are refused with a
                // toast.
                if(prefs.getBoolean("alexmorgan==",false))
                {
                    // One key serves both "(" and ")"; which is added depends on parenthesisDepth
                    // and the last character shown.
                    int pos = displayText.getText().length();
                    boolean appended = true;
                    if (pos != 0)
                    {
                        // With a group open, a digit or ")" last closes a group, and an operator
                        // or "(" last opens a nested one. A "." or any other last character adds
                        // nothing. Example: "2x(3" becomes "2x(3)", and the depth drops from 1 to
                        // 0.
                        if ((parenthesisDepth > 0) && (pos > 0))
                        {
                            int lastChar = classifyToken("" + displayText.getText().charAt(pos - 1));
                            switch (lastChar)
                            {
                                case 0:
                                    //previous char was digit
                                    displayText.setText(displayText.getText() + ")");
                                    parenthesisDepth--;
                                    decimalEntered = false;
                                    break;
                                // The operator case falls through to the "(" case, so both open a
                                // nested group.
                                case 1:
                                    //previous char was operator
                                case 2:
                                    //previous char is open (
                                    displayText.setText(displayText.getText() + "(");
                                    parenthesisDepth++;
                                    decimalEntered = false;
                                    break;
                                case 3:
                                    //previous char is closed )
                                    displayText.setText(displayText.getText() + ")");
                                    parenthesisDepth--;
                                    decimalEntered = false;
                                    break;
                                default:
                                    appended = false;
                            }
                        }
                        else if ((parenthesisDepth == 0) && (pos > 0))
                        {
                            int lastChar = classifyToken("" + displayText.getText().charAt(pos - 1));
                            //after an operator open a group, otherwise multiply by the group
                            if (lastChar == 1)
                                displayText.setText(displayText.getText() + "(");
                            else
                                displayText.setText(displayText.getText() + "x(");
                            decimalEntered = false;
                            parenthesisDepth++;
                        }
                        else
                            appended = false;
                    }
                    else
                    {
                        //pos==0
                        displayText.setText(displayText.getText() + "(");
                        decimalEntered = false;
                        parenthesisDepth++;
                    }
                    // Only an accepted bracket clears operatorPending.
                    if (appended){
                        operatorPending = false;
                        break;
                    }
                    break;
                }
                else
                {
                    Toast.makeText(CalculatorActivity.this,"Only Digits Are Allowed For Password",Toast.LENGTH_SHORT).show();
                    break;
                }
            case R.id.button_percent:
                // Percent goes through appendOperator, which accepts it only right after a digit;
                // on "=" each "%" is rewritten as "/100".
                if(prefs.getBoolean("alexmorgan==",false))
                {
                    if (appendOperator("%"))
                    {
                        operatorPending = false;
                        break;
                    }else
                    {
                        break;
                    }
                }else
                {
                    Toast.makeText(CalculatorActivity.this,"Only Digits Are Allowed For Password",Toast.LENGTH_SHORT).show();
                    break;
                }
            case R.id.button_division:
                if(prefs.getBoolean("alexmorgan==",false))
                {
                    if (appendOperator("\u00f7")){
                        operatorPending = false;
                        break;
                    }else
                    {
                        break;
                    }
                }else
                {
                    Toast.makeText(CalculatorActivity.this,"Only Digits Are Allowed For Password",Toast.LENGTH_SHORT).show();
                    break;
                }

            case R.id.button_multiplication:
                if(prefs.getBoolean("alexmorgan==",false))
                {
                    // Multiplication is shown as the letter "x" and becomes "*" only at evaluation
                    // time.
                    if (appendOperator("x"))
                    {
                        operatorPending = false;
                        break;
                    }
                    else
                    {
                        break;
                    }
                }else
                {
                    Toast.makeText(CalculatorActivity.this,"Only Digits Are Allowed For Password",Toast.LENGTH_SHORT).show();
                    break;
                }
            case R.id.button_subtraction:
                if(prefs.getBoolean("alexmorgan==",false))
                {
                    if (appendOperator("-"))
                    {
                        operatorPending = false;
                        break;
                    }
                    else
                    {
                        break;
                    }
                }else {
                    Toast.makeText(CalculatorActivity.this,"Only Digits Are Allowed For Password",Toast.LENGTH_SHORT).show();
                    break;
                }
            case R.id.button_addition:
                if(prefs.getBoolean("alexmorgan==",false))
                {
                    if (appendOperator("+")){
                        operatorPending = false;
                        break;
                    }
                    else
                    {
                        break;
                    }
                }else
                {
                    Toast.makeText(CalculatorActivity.this,"Only Digits Are Allowed For Password",Toast.LENGTH_SHORT).show();
                    break;
                }
            // The same key drives three flows: setting a password, unlocking with the stored one,
            // and evaluating an expression.
            case R.id.button_equal:
                // No password stored yet: the display holds a password being entered or confirmed.
                if (!prefs.getBoolean("alexmorgan==",false))
                {
                    // An empty entry is refused before any length check.
                    if (displayText.getText().toString()== null || displayText.getText().toString().equals(""))
                    {
                        Toast.makeText(CalculatorActivity.this,"Please Set Passwrod",Toast.LENGTH_SHORT).show();
                        break;
                    }
                    if (!passwordConfirmPending)
                    {

                        // The length is counted on the displayed text, which holds only digits in
                        // this mode. Because appendDigit replaces a lone leading "0", typing
                        // 0,1,2,3 shows "123" and fails the 4 to 8 check.
                        if (displayText.getText().length()>=4 && displayText.getText().length()<=8)
                        {

                            // The confirmation dialog cannot be cancelled and closes through its
                            // tv_save listener.
                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
                            alertDialog.setCancelable(false);
                            LayoutInflater inflater = this.getLayoutInflater();
                            View dialogView = inflater.inflate(R.layout.dialog_conform, null);
                            alertDialog.setView(dialogView);
                            TextView saveText = dialogView.findViewById(R.id.tv_save);

                            final Dialog dialog = alertDialog.create();
                            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                            dialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
                            dialog.show();

                            saveText.setOnClickListener(new DismissCalculatorAlertClickListener(this, dialog));
                            // The first entry moves into newPassword and the display is cleared
                            // for the confirming entry; the next "=" takes the else branch below.
                            passwordConfirmPending = true;
                            newPassword = displayText.getText().toString();
                            displayText.setText("");
                            break;
                        }
                        else
                        {
                            Toast.makeText(CalculatorActivity.this, "Please Enter 4-8 Digit Password", Toast.LENGTH_SHORT).show();
                            break;
                        }
                    }
                    else
                    {
                        // On a match, both branches store the flag and password, clear the display
                        // and route the same way. "emailSet" chooses between ConfirmEmailActivity
                        // and MainCategoryActivity, and showStartAd runs after startActivity.
                        if (newPassword.equals(displayText.getText().toString())){
                            if (prefs.getBoolean("alexmorgan==",false))
                            {
                                prefsEditor.putBoolean("alexmorgan==", true);
                                prefsEditor.putString("calculatorPass==", newPassword);
                                // commit writes synchronously, so the flag and password are on
                                // disk before the next activity is started.
                                prefsEditor.commit();
                                prefsEditor.apply();
                                displayText.setText("");

                                if (!prefs.getBoolean("emailSet", false))
                                {
                                    startActivity(new Intent(this, ConfirmEmailActivity.class));
                                } else
                                {
                                    startActivity(new Intent(this, MainCategoryActivity.class));
                                }
                                AppState.showStartAd();
                                break;
                            } else {
                                prefsEditor.putBoolean("alexmorgan==", true);
                                prefsEditor.putString("calculatorPass==", newPassword);
                                prefsEditor.commit();
                                prefsEditor.apply();
                                displayText.setText("");

                                if (!prefs.getBoolean("emailSet", false))
                                {
                                    startActivity(new Intent(this, ConfirmEmailActivity.class));
                                } else
                                {
                                    startActivity(new Intent(this, MainCategoryActivity.class));
                                }
                                AppState.showStartAd();
                                break;
                            }
                        }
                        else {
                            // A mismatch discards both entries, so the next "=" treats the display
                            // as a new first entry.
                            passwordConfirmPending=false;
                            displayText.setText("");
                            Toast.makeText(CalculatorActivity.this,"Password Not Match",Toast.LENGTH_SHORT).show();
                            break;
                        }
                    }
                }
                else {

                   // Password stored: the display is first compared to the stored password and is
                   // evaluated only if it does not match. The lookup supplies a default string
                   // when the key is missing.
                   if (displayText.getText().toString() != null && !displayText.getText().toString().equals("")){

                        savedPassword =prefs.getString("calculatorPass==", "alex");


                    }
                    // The match is on the raw text, so the digits must be typed exactly as stored;
                    // an empty display never matches, even if savedPassword is empty.
                    if (!displayText.getText().toString().isEmpty() && savedPassword.equals(displayText.getText().toString()))
                    {
                        if (!prefs.getBoolean("emailSet", false))
                        {
                            startActivity(new Intent(this, ConfirmEmailActivity.class));
                        } else
                        {
                            startActivity(new Intent(this, MainCategoryActivity.class));
                        }
                        AppState.showStartAd();
                        break;
                    }else {
                        if (prefs.getBoolean("alexmorgan==",false))
                        {
                            current = displayText.getText().toString();

                            try
                            {
                                // After a previous "=", the display holds the result, so appending
                                // pendingOperand repeats the last step. For "2+3", the first "="
                                // shows 5, and a second "=" evaluates "5+3" and shows 8. Otherwise
                                // collectOperand records this expression's trailing operator and
                                // operand for such a repeat.
                                if (operatorPending)
                                    current += pendingOperand;
                                else
                                    collectOperand(current);
                                // Rewrites display symbols into script syntax: "%" becomes "/100",
                                // "x" becomes "*", and the division sign, the only non-ASCII
                                // character a key produces, becomes "/". Example: "50%x2" is
                                // evaluated as "50/100*2", giving 1.
                                current = current.replaceAll("%", "/" + "100");
                                current = current.replaceAll("x", "*");
                                current = current.replaceAll("[^\\x00-\\x7F]", "/");
                                // Printed as JavaScript prints a number: 8, not 8.0.
                                displayText.setText(Context.toString(engine.eval(current)));
                                // Reached only after eval succeeds. On an exception, the display,
                                // operatorPending and pendingOperand keep whatever they held
                                // before this step.
                                operatorPending = true;
                            } catch (Exception ex)
                            {
                                // Script errors such as a trailing operator in "2+" end here, as
                                // does the index error collectOperand throws on an empty display.
                                Toast.makeText(getApplicationContext(), "Wrong Format", Toast.LENGTH_SHORT).show();
                            }


                            break;
                        }
                        else {

                            break;
                        }
                    }
                }
            case R.id.button_dot:
                // Dot also needs a stored password, so a password being set stays digits-only.
                if(prefs.getBoolean("alexmorgan==",false))
                {
                    int pos = displayText.getText().length();
                    boolean appended = true;
                    if (pos != 0)
                    {
                        // A dot after an operator gets a leading zero, so "2+" becomes "2+0.".
                        // After a digit it is appended as it is, and after "(", ")" or any other
                        // character it is refused.
                        if (!decimalEntered)
                        {
                            int lastChar = classifyToken("" + displayText.getText().charAt(displayText.getText().length() - 1));
                            if (lastChar == 1)
                            {
                                //operator last
                                displayText.setText(displayText.getText() + "0.");
                                decimalEntered = true;
                            }
                            else if(lastChar == 0)
                            {
                                displayText.setText(displayText.getText() + ".");
                                decimalEntered = true;
                            }
                            else
                            {
                                appended = false;
                            }
                        }
                        else
                        {
                            //decimal already entered, can't type dot
                            appended = false;
                        }
                    }
                    else
                    {
                        // An empty display starts a number as "0.".
                        displayText.setText(displayText.getText() + "0.");
                        decimalEntered = true;
                    }
                    if (appended)
                    {
                        operatorPending = false;
                        break;
                    }
                    break;
                }
                else
                {
                    Toast.makeText(CalculatorActivity.this,"Only Digits Are Allowed For Password",Toast.LENGTH_SHORT).show();
                    break;
                }
        }
    }

    /**
     * The button is tinted red while held and restored on release.
     */
    public boolean onTouch(View view, MotionEvent motionEvent)
    {

        // The return value false leaves the event unconsumed, so the button's own click handling
        // still runs and onClick still fires.
        switch (motionEvent.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                // SRC_ATOP tints only the pixels the background already draws, keeping the
                // button's shape.
                view.getBackground().setColorFilter(Color.RED, PorterDuff.Mode.SRC_ATOP);
                view.invalidate();
                break;
            case MotionEvent.ACTION_UP:
                view.getBackground().clearColorFilter();
                view.invalidate();
                break;
            default:
                break;
        }
        return false;
    }

    //return whether or not added
    public final boolean appendDigit(String num)
    {
        // Returns whether num was added. Example: "0" then 5 gives "5", "(2)" then 4 gives
        // "(2)x4", and "50%" then 2 gives "50%x2". An empty display simply takes the digit.
        int pos = displayText.getText().length();
       boolean appended = true;
        if (pos > 0)
        {
            String lastChar = "" + displayText.getText().charAt(pos - 1);
            int lastType = classifyToken(lastChar);


            // The overwrite applies only when the whole display is exactly "0"; a zero after an
            // operator is kept, so "2+0" then 5 gives "2+05".
            if ((pos == 1) && (lastType == 0) && (lastChar.equals("0")))
            {
                //last =0, then current should be overwrite
                displayText.setText(num);
            }
            else
            {
                if (lastType == 2)
                {
                    //prev was open parentheses, no need for excess parenthesis
                    displayText.setText(displayText.getText() + num);
                }
                else if ((lastType == 3) || (lastChar.equals("%")))
                {
                    //append the times
                    displayText.setText(displayText.getText() + "x" + num);
                }
                else if ((lastType == 0) || (lastType == 1) || (lastType == 4))
                {
                    //digit, operator, decimal
                    displayText.setText(displayText.getText() + num);
                }
                else
                    appended = false;
            }
        }
        else
            displayText.setText(displayText.getText() + num);
        // false only when the last character classifies as -1, for example a letter left by a
        // result such as NaN or Infinity; the display is then unchanged.
        return appended;
    }
    /**
     * Adds a binary operator or "%" and returns whether the display changed; callers clear
     * operatorPending only on true.
     */
    public final boolean appendOperator(String op)
    {
        int pos = displayText.getText().length();
        boolean appended = true;
        if (pos > 0)
        {
            String last = "" + displayText.getText().charAt(pos - 1);
            // Two operators in a row are refused with a toast, so a minus sign cannot follow
            // another operator. A leading minus is impossible too, since an empty display is
            // refused below.
            if (last.equals("+") || last.equals("-") || last.equals("x") || last.equals("\u00f7") || last.equals("%")){
                Toast.makeText(getApplicationContext(), "Wrong format", Toast.LENGTH_LONG).show();
                return false;
            }
            // A "%" after anything but a digit, such as ")" or ".", is refused without a toast and
            // without touching the flags.
            if (op.equals("%") && classifyToken(last) == 0)
                //last is number
                displayText.setText(displayText.getText() + op);
            else if (op.equals("%"))
                //percent only follows a digit
                return false;
            else
                displayText.setText(displayText.getText() + op);

            //reset values
            decimalEntered = false;
            // An operator starts a new number, so the decimal flag is dropped, and the repeat
            // operand from the last "=" is discarded.
            operatorPending = false;
            pendingOperand = "";
        }
        else
        {
            // An empty display cannot start with an operator.
            Toast.makeText(getApplicationContext(), "Wrong Format. Operand Without any numbers?", Toast.LENGTH_LONG). show();
            appended = false;
        }
        return appended;
    }

    // 0 digit, 1 operator, 2 "(", 3 ")", 4 ".", -1 anything else
    public final int classifyToken(String token)
    {
        try
        {
            // Integer.parseInt accepts any digit string, so a one-character digit yields 0; a lone
            // "+" or "-" has no digits, throws, and falls through to the operator check. Every
            // caller passes exactly one character.
            Integer.parseInt(token);
            //digit
            return 0;
        }
        catch (NumberFormatException e)
        {
            if (token.equals("+") || token.equals("-") || token.equals("x") || token.equals("\u00f7") || token.equals("%"))
            {return 1;}
            //leftOp
            else if (token.equals("("))
            {return 2;}
            //rightOp
            else if (token.equals(")"))
            {return 3;}
            //decimal
            else if (token.equals("."))
            {return 4;}
        }
        // Reached for letters, spaces and any other character; callers treat this as a position
        // nothing may follow.
        return -1;
    }

    // collects the trailing operand, with the operator before it, into pendingOperand
    public final void collectOperand(String text)
    {
        // Precondition: text must not be empty, otherwise charAt(-1) throws, and the "=" handler
        // catches it. When text has one character or ends in an operator, "(" or ".",
        // pendingOperand keeps its previous value.
        int pos = text.length();
        int selectedMode = classifyToken("" + text.charAt(pos - 1));
        if (pos > 1)
        {
            // Bracket case: walks left from the final ")" counting depth until the matching "(",
            // then takes one operator before the group. Example: "2x(1+3)" gives "x(1+3)".
            if (text.charAt(pos - 1) == ')')
            {
                pendingOperand = ")";
                int deepness = 1;
                //stop at the left brace matching this right brace deepness level
                int backwardsLength = pos - 2;

                while (backwardsLength >= 0)
                {
                    String token = "" + text.charAt(backwardsLength);
                    // Each character inside the group, including the matching "(", is prepended,
                    // and deepness reaches 0 exactly on that "(". If the group starts the text,
                    // the loop ends holding the bare group, such as "(1+3)".
                    if (deepness > 0)
                    {
                        if (token.equals(")"))
                            deepness++;
                        else if (token.equals("("))
                            deepness--;

                        pendingOperand = token + pendingOperand;
                    }
                    else
                    {
                        //finished with the parenthesis group selection, check before it
                        selectedMode = classifyToken("" + token);
                        //an operator before the group ends the operand
                        if (selectedMode == 1)
                        {
                            // Only an operator ends the search; any other character before the
                            // group empties pendingOperand, and the loop keeps walking left.
                            pendingOperand = text.charAt(backwardsLength) + pendingOperand;
                            break;
                        }
                        else
                            pendingOperand = "";
                    }
                    backwardsLength--;
                }
            }
            else if (selectedMode == 0)
            {
                //number last character
                pendingOperand = "" + text.charAt(pos - 1);
                // Number case: gathers digits and dots leftwards, then prepends the operator that
                // precedes them. Example: "12+3.5" gives "+3.5".
                int backwardsLength = pos - 2;
                while (backwardsLength >= 0)
                {
                    String token = "" + text.charAt(backwardsLength);
                    // Characters that are neither a number part nor an operator, such as "(", are
                    // skipped rather than prepended.
                    if ((classifyToken(token) == 0) || (classifyToken(token) == 4))
                    {
                        pendingOperand = token + pendingOperand;
                    }
                    else if (classifyToken(token) == 1)
                    {
                        //finished with the number group selection
                        pendingOperand = token + pendingOperand;
                        break;
                    }
                    // Reaching index 0 without meeting an operator empties pendingOperand, so a
                    // bare "12" leaves nothing to repeat. An operator at index 0 breaks first, so
                    // a negative result such as "-5" yields "-5".
                    if (backwardsLength == 0)
                        pendingOperand = "";
                    backwardsLength--;
                }
            }
        }
    }


}
