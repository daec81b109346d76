package com.sample.foo.samplecalculator;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.PopupMenu;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sample.foo.samplecalculator.databinding.ActivityMainBinding;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class MainActivity extends AppCompatActivity {

    /**
     * Touchable views under linearBottom, collected once in onCreate after the layout is set.
     * disableBtn and enableBtn loop over this list, so a key outside linearBottom is not locked by
     * an error.
     */
    ArrayList<View> allButtons;

    /**
     * Trailing characters that onOperatorClick treats as an operator. When the expression already
     * ends with one, a new operator replaces it instead of being appended, so "5+" followed by "*"
     * gives "5*". The nPr and nCr keys put "P" and "C" into the expression, which is why those
     * letters are listed.
     */
    private List<String> operaL = Arrays.asList("+", "-", "*", "/", "^", "P", "C");
    private static final char ADDITION = '+';
    private static final char SUBTRACTION = '-';
    private static final char MULTIPLICATION = '*';
    private static final char DIVISION = '/';
    private static final char EXPONENTIAL = '^';
    /**
     * Snapshots of the label (preTextView), expression (detailTextView) and value (infoTextView)
     * lines. Handlers refresh them from the views at their start, and helpers such as getInstValue
     * read the snapshot rather than the view. strMeth is the chosen statistics method label; empty
     * means none is chosen, and 2ND 8 fills in LIN.
     */
    private String strPre, strDetail, strInfo = "0", strMeth = "";
    /**
     * Value line as it was when the last operator key was pressed. The percent key uses it as the
     * base after + or -: with 200 stored here and 10 on screen, the result is 20.
     */
    private String strPriorValue = "";
    private double valueOne = Double.NaN, N = 0, IY = 0, PV = 0, PMT = 0, FV = 0, I = 0, xd = Double.NaN, yd = Double.NaN;
    /**
     * Index read from the single digit at the end of a data label such as "X3" or "Y3=", counted
     * from 1, so at most nine pairs can be addressed.
     */
    private int num;
    /**
     * alternate means 2ND is pending for the next key. isNewEntry and isNewEquation make the next
     * digit start a fresh value or a fresh expression. postOperator and postEqual record that the
     * last key was an operator or bracket, or "=". computeON is set by CPT so the next time-value
     * key computes instead of storing. The key handlers check modeON first and do nothing while it
     * is false; only the on/off key acts regardless. invON and hypON are the trig modifiers, and
     * errON tracks the locked keypad.
     */
    private boolean alternate = false, isNewEntry = true, isNewEquation = true, postOperator = false, postEqual = false, computeON = false, modeON = true, invON = false, hypON = false, errON = false;
    /**
     * Worksheet that Enter, Next, Previous and 2ND CLR act on; null means the plain calculator and
     * time-value keys. Every time-value key sets it back to null.
     */
    private Series series = null;

    /**
     * Raw ArrayLists, so they can hold whatever Gson returns on resume; value reads go through
     * toString, which works for Integer and Double elements alike. alCF[i] is cash flow i, with
     * index 0 as CF0, and alFR[i] is its frequency; onCreate, 2ND CLR and the Next key grow the
     * two together, so they stay the same length. alX and alY hold the paired data points, also
     * grown together by Enter.
     */
    ArrayList alCF = new ArrayList(), alFR = new ArrayList(), alX = new ArrayList(), alY = new ArrayList();

    /**
     * Worksheet states: cfON for the CF and NPV screens, dataON for X/Y entry, statON for the
     * statistics results and irrON for the IRR label. onPause stores the enum name, and onResume
     * restores it with valueOf.
     */
    private enum Series {
        cfON,
        dataON,
        statON,
        irrON,
    }

    /**
     * Selects which Regression value getReg returns; predictX reads yd and predictY reads xd as
     * their inputs.
     */
    private enum Param {
        Intercept,
        Slope,
        R,
        sumxy,
        predictX,
        predictY,
        sumx,
        sumy,
        sumx2,
        sumy2,
        xbar,
        ybar,
        xsstd,
        xpstd,
        ysstd,
        ypstd,
    }

    /**
     * View binding assigned in onCreate. Every handler and helper reaches the views through it, so
     * none of them can run before onCreate has set the content view.
     */
    private ActivityMainBinding binding;

    AdvancedFunction af = new AdvancedFunction();

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The incoming configuration's locale is replaced with English before the framework
        // applies it, and English becomes the JVM default, so a system locale change while running
        // keeps English as the app locale.
        newConfig.locale = Locale.ENGLISH;
        super.onConfigurationChanged(newConfig);
        Locale.setDefault(newConfig.locale);
        getBaseContext().getResources().updateConfiguration(newConfig, getResources().getDisplayMetrics());
    }

    /**
     * Saves everything needed to rebuild the screen. Doubles are written as text from
     * Double.toString, so a NaN is stored as "NaN", which onResume's parseDouble reads back as
     * NaN. Lists are written as JSON, and series as its enum name, with "" for null.
     */
    @Override
    public void onPause() {
        super.onPause();
        // The snapshots are re-read from the views first, because handlers may have changed the
        // views after last updating these fields.
        strInfo = binding.infoTextView.getText().toString();
        strDetail = binding.detailTextView.getText().toString();
        strPre = binding.preTextView.getText().toString();

        // getPreferences returns this activity's own preference file, so the keys below only need
        // to be unique within it.
        SharedPreferences sp = getPreferences(MODE_PRIVATE);
        SharedPreferences.Editor edt = sp.edit();
        edt.putString("strInfo", strInfo);
        edt.putString("strDetail", strDetail);
        edt.putString("strPre", strPre);
        edt.putString("strMeth", strMeth);
        edt.putString("strPriorValue", strPriorValue);
        edt.putString("nt", binding.noteTextView.getText().toString());
        edt.putString("nt2", binding.noteTextView2.getText().toString());
        edt.putString("nt3", binding.noteTextView3.getText().toString());
        edt.putString("valueOne", Double.toString(valueOne));
        edt.putString("N", Double.toString(N));
        edt.putString("IY", Double.toString(IY));
        edt.putString("PV", Double.toString(PV));
        edt.putString("PMT", Double.toString(PMT));
        edt.putString("FV", Double.toString(FV));
        edt.putString("I", Double.toString(I));
        edt.putString("xd", Double.toString(xd));
        edt.putString("yd", Double.toString(yd));
        edt.putBoolean("alternate", alternate);
        edt.putBoolean("isNewEntry", isNewEntry);
        edt.putBoolean("isNewEquation", isNewEquation);
        edt.putBoolean("postOperator", postOperator);
        edt.putBoolean("postEqual", postEqual);
        edt.putBoolean("computeON", computeON);
        edt.putBoolean("modeON", modeON);
        edt.putBoolean("invON", invON);
        edt.putBoolean("hypON", hypON);
        edt.putBoolean("errON", errON);
        Gson gson = new Gson();
        edt.putString("alCF", gson.toJson(alCF));
        edt.putString("alFR", gson.toJson(alFR));
        edt.putString("alX", gson.toJson(alX));
        edt.putString("alY", gson.toJson(alY));
        if (series == null) {
            edt.putString("series", "");
        } else {
            edt.putString("series", series.name());
        }
        // commit writes synchronously, so the values are stored before onPause returns.
        edt.commit();
    }

    /**
     * Restores what onPause saved. Each default matches the field's starting value, so a first
     * launch without saved data looks like a fresh start: value line "0", new entry and new
     * equation, power on.
     */
    @Override
    public void onResume() {
        super.onResume();

        // English is set both as the JVM default and in the resources configuration before the
        // views are refilled.
        Locale locale = new Locale("en");
        Locale.setDefault(locale);

        Configuration config = getBaseContext().getResources().getConfiguration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());

        SharedPreferences sp = getPreferences(MODE_PRIVATE);
        strInfo = sp.getString("strInfo", "0");
        strDetail = sp.getString("strDetail", "");
        strPre = sp.getString("strPre", "");
        strMeth = sp.getString("strMeth", "");
        strPriorValue = sp.getString("strPriorValue", "");
        binding.infoTextView.setText(strInfo);
        binding.detailTextView.setText(strDetail);
        binding.preTextView.setText(strPre);
        binding.noteTextView.setText(sp.getString("nt", ""));
        binding.noteTextView2.setText(sp.getString("nt2", ""));
        binding.noteTextView3.setText(sp.getString("nt3", ""));
        alternate = sp.getBoolean("alternate", false);
        isNewEntry = sp.getBoolean("isNewEntry", true);
        isNewEquation = sp.getBoolean("isNewEquation", true);
        postOperator = sp.getBoolean("postOperator", false);
        postEqual = sp.getBoolean("postEqual", false);
        // computeON is saved in onPause but always cleared here, so a CPT pressed before leaving
        // does not carry over to the next time-value key.
        computeON = false;
        modeON = sp.getBoolean("modeON", true);
        invON = sp.getBoolean("invON", false);
        hypON = sp.getBoolean("hypON", false);
        errON = sp.getBoolean("errON", false);
        // An empty string would make parseDouble throw, so it is mapped to NaN; a saved "NaN" also
        // parses to NaN.
        valueOne = sp.getString("valueOne", "").equals("") ? Double.NaN : Double.parseDouble(sp.getString("valueOne", ""));
        // Registers default to the text "0" when missing, which parses to zero.
        N = Double.parseDouble(sp.getString("N", "0"));
        IY = Double.parseDouble(sp.getString("IY", "0"));
        PV = Double.parseDouble(sp.getString("PV", "0"));
        PMT = Double.parseDouble(sp.getString("PMT", "0"));
        FV = Double.parseDouble(sp.getString("FV", "0"));
        I = Double.parseDouble(sp.getString("I", "0"));
        xd = sp.getString("xd", "").equals("") ? Double.NaN : Double.parseDouble(sp.getString("xd", ""));
        yd = sp.getString("yd", "").equals("") ? Double.NaN : Double.parseDouble(sp.getString("yd", ""));
        Gson gson = new Gson();
        // With no saved list, the cash flows reset to two zeros. The clear is needed because
        // onCreate has already added two entries; without it the list would hold four.
        if (sp.getString("alCF", "").equals("")) {
            alCF.clear();
            alCF.add(0.0);
            alCF.add(0.0);
        } else {
            // Otherwise the field is replaced by the list Gson builds for the List<Double> token.
            // Gson's default List implementation is ArrayList, which matches the field's type.
            alCF = gson.fromJson(sp.getString("alCF", ""), new TypeToken<List<Double>>() {
            }.getType());
        }
        // Frequencies get the same treatment with Integer zeros, matching onCreate's seed.
        if (sp.getString("alFR", "").equals("")) {
            alFR.clear();
            alFR.add(0);
            alFR.add(0);
        } else {
            alFR = gson.fromJson(sp.getString("alFR", ""), new TypeToken<List<Integer>>() {
            }.getType());
        }
        // X and Y data are replaced only when saved JSON exists; otherwise they keep what they
        // hold, which is empty after onCreate.
        if (!sp.getString("alX", "").equals("")) {
            alX = gson.fromJson(sp.getString("alX", ""), new TypeToken<List<Double>>() {
            }.getType());
        }
        if (!sp.getString("alY", "").equals("")) {
            alY = gson.fromJson(sp.getString("alY", ""), new TypeToken<List<Double>>() {
            }.getType());
        }
        // An empty saved name means no worksheet was open.
        series = sp.getString("series", "").equals("") ? null : Series.valueOf(sp.getString("series", ""));
    }

    // Locks the keypad when the display shows an error or an out-of-range value
    private final TextWatcher textWatcher = new TextWatcher() {

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        // Inspects the whole value line after each change, not only the changed part. "ERROR" and
        // its shorter prefixes, which the back key produces one press at a time, keep the keypad
        // locked. Text ending in "E", such as "1.2E" left after backspacing "1.2E1", makes the
        // watcher press back again, giving "1.2". A magnitude above 9.999999999E99 or the text
        // "NaN" is replaced by ERROR, and setting that text re-enters this method, where the first
        // branch locks the keypad.
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String strTemp = binding.infoTextView.getText().toString();
            try {
                if (!strTemp.equals("")) {
                    if (strTemp.equals("ERROR") || strTemp.equals("ERRO") || strTemp.equals("ERR") || strTemp.equals("ER") || strTemp.equals("E")) {
                        disableBtn();
                    } else if (strTemp.substring(strTemp.length() - 1).equals("E")) {
                        binding.buttonBack.performClick();
                    } else if (Math.abs(af.castDouble(strTemp)) > 9.999999999E99 || strTemp.equals("NaN")) {
                        binding.infoTextView.setText("ERROR");
                        disableBtn();
                    }
                }
            } catch (Exception e) {
                // Any exception while checking the text, for example from converting it to a
                // number, also ends in ERROR and a locked keypad.
                binding.infoTextView.setText("ERROR");
                disableBtn();
            }
        }

        public void afterTextChanged(Editable editable) {
        }
    };

    /**
     * Predicate that holds when input.x is above -100 and input.y is exactly zero.
     */
    Constraint2D constraint = new Constraint2D() {
        @Override
        public Boolean evaluate(final Vector2D input) {
            return input.x > -100 && input.y == 0;
        }
    };

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature must be requested before the content view is set, as Android's window
        // API requires.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_main);

        // Collected after setContentView, because the views exist only then, and before enableBtn,
        // which loops over this list and also resets errON.
        allButtons = binding.linearBottom.getTouchables();
        enableBtn();
        // The starting text goes in before the watcher is attached, so the initial "0" is not
        // checked by it.
        binding.infoTextView.setText(strInfo);
        binding.infoTextView.addTextChangedListener(textWatcher);
        // Two zero cash flows and frequencies give the CF worksheet its CF0 and CF1 slots, which
        // the Next, Previous and CF handlers index directly. onResume later clears or replaces
        // these lists.
        alCF.add(0.0);
        alCF.add(0.0);
        alFR.add(0);
        alFR.add(0);

        binding.buttonDot.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (modeON) {
                    try {
                        if (!binding.detailTextView.getText().toString().equals("")) {
                            // Expression-line cases: an empty line or a new equation starts over
                            // with "0.". After an operator, "0." is appended, so "12+" becomes
                            // "12+0.". Otherwise "." is appended unless either line already ends
                            // in "." or the current value already has a point.
                            if (isNewEquation) {
                                binding.detailTextView.setText("0.");
                            } else if (binding.detailTextView.getText().toString().charAt(binding.detailTextView.getText().toString().length() - 1) != '.' && binding.infoTextView.getText().toString().charAt(binding.infoTextView.getText().toString().length() - 1) != '.') {
                                if (postOperator) {
                                    binding.detailTextView.setText(binding.detailTextView.getText() + "0.");
                                } else if (!binding.infoTextView.getText().toString().contains(".")) {
                                    binding.detailTextView.setText(binding.detailTextView.getText() + ".");
                                }
                            }
                        } else {
                            binding.detailTextView.setText("0.");
                        }
                        // Value-line cases: a new entry or a lone "0" becomes "0.", and otherwise
                        // the point is appended only if the value lacks one.
                        if (isNewEntry || binding.infoTextView.getText().equals("0")) {
                            binding.infoTextView.setText("0");
                            binding.infoTextView.setText(binding.infoTextView.getText() + ".");
                        } else {
                            if (!binding.infoTextView.getText().toString().contains(".")) {
                                binding.infoTextView.setText(binding.infoTextView.getText() + ".");
                            }
                        }
                        // After a point the number is being typed, so the next digit extends it
                        // instead of starting a fresh value or expression.
                        isNewEntry = false;
                        isNewEquation = false;
                        postOperator = false;
                        postEqual = false;
                        strPre = binding.preTextView.getText().toString();
                        // Time-value labels are cleared because the typed number is no longer the
                        // stored register. Other labels, such as "CF2=", lose their "=", which
                        // marks the value as edited and lets Enter store it.
                        if (!strPre.equals("")) {
                            if (strPre.equals("N") || strPre.equals("N=") || strPre.equals("I/Y") || strPre.equals("I/Y=") || strPre.equals("PV") || strPre.equals("PV=") || strPre.equals("PMT") || strPre.equals("PMT=") || strPre.equals("FV") || strPre.equals("FV=")) {
                                binding.preTextView.setText("");
                            } else {
                                binding.preTextView.setText(strPre.replace("=", ""));
                            }
                        }
                    } catch (Exception e) {
                        // An exception from indexing the text, for example on an empty value line,
                        // locks the keypad with ERROR.
                        binding.infoTextView.setText("ERROR");
                        disableBtn();
                    }
                }
            }
        });


        binding.buttonN.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (modeON) {
                    // An empty value line, as after turning off or on a cleared statistics screen,
                    // leaves the register untouched.
                    if (!binding.infoTextView.getText().toString().equals("")) {
                        // Any time-value key leaves the worksheets, so Enter and Next stop acting
                        // on CF or data labels.
                        series = null;
                        binding.preTextView.setText("N=");
                        binding.detailTextView.setText("");
                        // After CPT the register is computed from the other four through getN.
                        // Example: PV 1000, I/Y 10, PMT -576.19 and FV 0 give N = 2. On ERROR the
                        // register is zeroed and the keypad locked.
                        if (computeON) {
                            binding.infoTextView.setText(getN(PV, IY, PMT, FV));
                            strInfo = binding.infoTextView.getText().toString();
                            if (strInfo.equals("ERROR")) {
                                N = 0;
                                disableBtn();
                            } else {
                                N = af.castDouble(binding.infoTextView.getText().toString());
                                // Unlike the other time-value keys, N also copies the computed
                                // result into the expression line.
                                binding.detailTextView.setText(getN(PV, IY, PMT, FV));
                            }
                        } else {
                            N = af.castDouble(binding.infoTextView.getText().toString());
                        }
                        // computeON is cleared whichever branch ran, so a CPT applies to one key
                        // only. isNewEntry and isNewEquation make the next digit start a new
                        // number and expression.
                        computeON = false;
                        isNewEntry = true;
                        isNewEquation = true;
                    }
                }
            }
        });

        // Arms the next time-value key to compute. On the NPV, IRR, X' and Y' labels it also
        // computes right away and marks the label with "=".
        binding.buttonCPT.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (modeON) {
                    computeON = true;
                    strPre = binding.preTextView.getText().toString();
                    if (strPre.equals("NPV") || strPre.equals("NPV=")) {
                        binding.preTextView.setText("NPV=");
                        binding.infoTextView.setText(getNPV());
                    } else if (strPre.equals("IRR") || strPre.equals("IRR=")) {
                        binding.preTextView.setText("IRR=");
                        binding.infoTextView.setText(getIRR());
                    } else if (strPre.equals("X'") || strPre.equals("X'=")) {
                        binding.preTextView.setText("X'=");
                        // X' is predicted from the stored Y' input (yd) and Y' from the stored X'
                        // input (xd), both through getReg.
                        binding.infoTextView.setText(getReg(Param.predictX));
                    } else if (strPre.equals("Y'") || strPre.equals("Y'=")) {
                        binding.preTextView.setText("Y'=");
                        binding.infoTextView.setText(getReg(Param.predictY));
                    }
                }
            }
        });

        // Stores I/Y, or after CPT solves for it with getIY from PV, N, PMT and FV. getIY answers
        // ERROR for inputs it rejects, which zeroes the register and locks the keypad.
        binding.buttonIY.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (modeON) {
                    if (!binding.infoTextView.getText().toString().equals("")) {
                        series = null;
                        binding.preTextView.setText("I/Y=");
                        binding.detailTextView.setText("");
                        if (computeON) {
                            binding.infoTextView.setText(getIY(PV, N, PMT, FV));
                            if (binding.infoTextView.getText().toString().equals("ERROR")) {
                                IY = 0;
                                disableBtn();
                            } else {
                                IY = af.castDouble(binding.infoTextView.getText().toString());
                            }
                        } else {
                            IY = af.castDouble(binding.infoTextView.getText().toString());
                        }
                        computeON = false;
                        isNewEntry = true;
                        isNewEquation = true;
                    }
                }
            }
        });

        // Same pattern for PV, computed with getPV. Example: FV 1000, I/Y 10, N 2 and PMT 0 give
        // about -826.45; the sign is opposite to FV's because the formulas treat money in and out
        // with opposite signs.
        binding.buttonPV.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (modeON) {
                    if (!binding.infoTextView.getText().toString().equals("")) {
                        series = null;
                        binding.preTextView.setText("PV=");
                        binding.detailTextView.setText("");
                        if (computeON) {
                            String getpv = getPV(FV, IY, N, PMT);
                            binding.infoTextView.setText(getpv);
                            if (getpv == "ERROR") {
                                PV = 0;
                                disableBtn();
                            } else {

                                PV = af.castDouble(binding.infoTextView.getText().toString());
                            }

                        } else {
                            PV = af.castDouble(binding.infoTextView.getText().toString());
                        }
                        computeON = false;
                        isNewEntry = true;
                        isNewEquation = true;
                    }
                }
            }
        });

        // Same pattern for PMT with getPMT. Example: PV 1000, I/Y 10, N 2 and FV 0 give about
        // -576.19 per period.
        binding.buttonPMT.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (modeON) {
                    if (!binding.infoTextView.getText().toString().equals("")) {
                        series = null;
                        binding.preTextView.setText("PMT=");
                        binding.detailTextView.setText("");
                        if (computeON) {
                            binding.infoTextView.setText(getPMT(PV, IY, N, FV));
                            strInfo = binding.infoTextView.getText().toString();
                            if (strInfo.equals("ERROR")) {
                                PMT = 0;
                                disableBtn();
                            } else {
                                PMT = af.castDouble(binding.infoTextView.getText().toString());
                            }
                        } else {
                            PMT = af.castDouble(binding.infoTextView.getText().toString());
                        }
                        computeON = false;
                        isNewEntry = true;
                        isNewEquation = true;
                    }
                }
            }
        });

        // Same pattern for FV with getFV. Example: PV -100, I/Y 10, N 2 and PMT 0 give 121.
        binding.buttonFV.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (modeON) {
                    if (!binding.infoTextView.getText().toString().equals("")) {
                        series = null;
                        binding.preTextView.setText("FV=");
                        binding.detailTextView.setText("");
                        if (computeON) {
                            String getfv = getFV(PV, IY, N, PMT);
                            binding.infoTextView.setText(getfv);
                            if (getfv == "ERROR") {
                                FV = 0;
                                disableBtn();
                            } else {
                                FV = af.castDouble(getfv);
                            }

                        } else {
                            FV = af.castDouble(binding.infoTextView.getText().toString());
                        }
                        computeON = false;
                        isNewEntry = true;
                        isNewEquation = true;
                    }
                }
            }
        });

        // Digits 0 to 6 always type through inputNumber; 7, 8 and 9 also open worksheets when 2ND
        // is pending.
        binding.buttonZero.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                inputNumber("0");
            }
        });

        binding.buttonOne.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                inputNumber("1");
            }
        });

        binding.buttonTwo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                inputNumber("2");
            }
        });

        binding.buttonThree.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                inputNumber("3");
            }
        });

        binding.buttonFour.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                inputNumber("4");
            }
        });

        binding.buttonFive.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                inputNumber("5");
            }
        });

        binding.buttonSix.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                inputNumber("6");

            }
        });

        // 2ND 7 opens the data worksheet at X1. A stored X1 is shown with "=", and an empty list
        // shows a blank "X1" with 0. Throughout the worksheets, "=" after a label means the shown
        // value is stored.
        binding.buttonSeven.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (modeON) {
                    if (alternate) {
                        series = Series.dataON;
                        if (alX.size() == 0) {
                            binding.preTextView.setText("X1");
                            binding.infoTextView.setText("0");
                        } else {
                            binding.preTextView.setText("X1=");
                            binding.infoTextView.setText(alX.get(0).toString());
                        }
                        binding.detailTextView.setText("");
                        // Clicking 2ND again through performClick turns alternate off and clears
                        // the 2ND note.
                        binding.buttonSecond.performClick();
                    } else {
                        inputNumber("7");
                    }
                }
            }
        });

        // 2ND 8 opens the statistics results at the method label, defaulting to LIN when none has
        // been chosen; Next then walks through the results.
        binding.buttonEight.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (modeON) {
                    if (alternate) {
                        series = Series.statON;
                        if (strMeth.equals("")) {
                            strMeth = "LIN";
                        }
                        binding.preTextView.setText(strMeth);
                        binding.infoTextView.setText("");
                        binding.detailTextView.setText("");
                        binding.buttonSecond.performClick();
                    } else {
                        inputNumber("8");
                    }
                }
            }
        });

        // On the statistics screen, 2ND 9 cycles the method LIN, Ln, EXP, PWR, 1-V and back to
        // LIN. If the label is a result such as "n=", no case matches, strMeth keeps its value and
        // the label returns to it. Off that screen, 2ND 9 only cancels 2ND.
        binding.buttonNine.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (modeON) {
                    if (alternate) {
                        if (series == Series.statON) {
                            switch (binding.preTextView.getText().toString()) {
                                case "LIN":
                                    strMeth = "Ln";
                                    break;
                                case "Ln":
                                    strMeth = "EXP";
                                    break;
                                case "EXP":
                                    strMeth = "PWR";
                                    break;
                                case "PWR":
                                    strMeth = "1-V";
                                    break;
                                case "1-V":
                                    strMeth = "LIN";
                                    break;
                            }
                            binding.preTextView.setText(strMeth);
                            binding.infoTextView.setText("");
                            binding.detailTextView.setText("");
                        }
                        binding.buttonSecond.performClick();
                    } else {
                        inputNumber("9");
                    }
                }
            }
        });

        binding.buttonONOFF.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // enableBtn runs first, so a locked keypad is freed whether the key turns the
                // calculator on or off.
                enableBtn();
                if (modeON) {
                    // Turning off blanks the display lines and notes and resets the entry flags,
                    // but keeps the registers and worksheet lists.
                    modeON = false;
                    binding.infoTextView.setText("");
                    binding.detailTextView.setText("");
                    binding.preTextView.setText("");
                    binding.noteTextView.setText("");
                    binding.noteTextView2.setText("");
                    binding.noteTextView3.setText("");
                    isNewEntry = true;
                    alternate = false;
                    postOperator = false;
                    postEqual = false;
                } else {
                    // modeON is set before clicking clear, because clear does nothing while modeON
                    // is false.
                    modeON = true;
                    binding.buttonClear.performClick();
                }
            }
        });

        binding.buttonNext.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (modeON) {
                    // Moves forward through the open worksheet. Labels carry a single-digit index,
                    // optionally followed by "=", and the index is read from that digit.
                    if (series != null) {
                        switch (series) {
                            case cfON:
                                isNewEntry = true;
                                binding.detailTextView.setText("");
                                strPre = binding.preTextView.getText().toString();
                                if (strPre.equals("CF0") || strPre.equals("CF0=")) {
                                    binding.preTextView.setText("CF1");
                                    binding.infoTextView.setText(alCF.get(1).toString());
                                    // CF1 gets "=" only when its stored flow differs from 0.0.
                                    if (!alCF.get(1).equals(0.0)) {
                                        binding.preTextView.setText("CF1=");
                                    }
                                } else if (strPre.equals("I") || strPre.equals("I=")) {
                                    binding.preTextView.setText("NPV");
                                    binding.infoTextView.setText("");
                                    binding.detailTextView.setText("");
                                } else if (strPre.equals("NPV") || strPre.equals("NPV=")) {
                                    binding.buttonNPV.performClick();
                                } else if (strPre.substring(0, 2).equals("CF")) {
                                    // From CFn the label becomes FRn, keeping any "=", and shows
                                    // frequency n. The "=" is then adjusted so that it appears
                                    // only for a non-zero frequency.
                                    binding.preTextView.setText(strPre.replace("CF", "FR"));
                                    strPre = binding.preTextView.getText().toString();
                                    if (strPre.substring(strPre.length() - 1).equals("=")) {
                                        binding.infoTextView.setText((alFR.get(Integer.parseInt(strPre.substring(strPre.length() - 2, strPre.length() - 1)))).toString());
                                        if (binding.infoTextView.getText().toString().equals("0")) {
                                            binding.preTextView.setText(strPre.replace("=", ""));
                                        }

                                    } else {
                                        binding.infoTextView.setText((alFR.get(Integer.parseInt(strPre.substring(strPre.length() - 1)))).toString());
                                        if (!binding.infoTextView.getText().toString().equals("0")) {
                                            binding.preTextView.setText(strPre + "=");
                                        }
                                    }
                                } else if (strPre.substring(0, 2).equals("FR")) {
                                    if (strPre.substring(strPre.length() - 1).equals("=")) {
                                        // After FRn, a zero frequency or index 9 wraps to CF0.
                                        // Otherwise the label moves to CF(n+1), first appending a
                                        // zero flow and frequency when the lists are too short.
                                        // Example: "FR2=" with frequency 3 and only three flows
                                        // appends a fourth entry, then shows "CF3". Both Integer
                                        // and Double zeros are tested because equals on boxed
                                        // numbers compares the type as well as the value.
                                        if (alFR.get(Integer.parseInt(strPre.substring(strPre.length() - 2, strPre.length() - 1))).equals(0) || alFR.get(Integer.parseInt(strPre.substring(strPre.length() - 2, strPre.length() - 1))).equals(0.0) || strPre.substring(strPre.length() - 2, strPre.length() - 1).equals("9")) {
                                            binding.preTextView.setText("CF0=");
                                            binding.infoTextView.setText(alCF.get(0).toString());
                                        } else {
                                            binding.preTextView.setText("CF" + (Integer.parseInt(strPre.substring(strPre.length() - 2, strPre.length() - 1)) + 1));
                                            if (alCF.size() < Integer.parseInt(strPre.substring(strPre.length() - 2, strPre.length() - 1)) + 2) {
                                                alCF.add(0.0);
                                                alFR.add(0);
                                            }
                                            binding.infoTextView.setText((alCF.get(Integer.parseInt(strPre.substring(strPre.length() - 2, strPre.length() - 1)) + 1)).toString());
                                            if (!alCF.get(Integer.parseInt(strPre.substring(strPre.length() - 2, strPre.length() - 1)) + 1).equals(0.0)) {
                                                binding.preTextView.setText(binding.preTextView.getText().toString() + "=");
                                            }
                                        }
                                    } else {
                                        // Same steps for a label without "=", reading the index
                                        // from the last character.
                                        if (alFR.get(Integer.parseInt(strPre.substring(strPre.length() - 1))).equals(0) || alFR.get(Integer.parseInt(strPre.substring(strPre.length() - 1))).equals(0.0) || strPre.substring(strPre.length() - 1).equals("9")) {
                                            binding.preTextView.setText("CF0=");
                                            binding.infoTextView.setText(alCF.get(0).toString());
                                        } else {
                                            binding.preTextView.setText("CF" + (Integer.parseInt(strPre.substring(strPre.length() - 1)) + 1));
                                            if (alCF.size() < Integer.parseInt(strPre.substring(strPre.length() - 1)) + 2) {
                                                alCF.add(0.0);
                                                alFR.add(0);
                                            }
                                            binding.infoTextView.setText((alCF.get(Integer.parseInt(strPre.substring(strPre.length() - 1)) + 1)).toString());
                                            if (!alCF.get(Integer.parseInt(strPre.substring(strPre.length() - 1)) + 1).equals(0.0)) {
                                                binding.preTextView.setText(binding.preTextView.getText().toString() + "=");
                                            }
                                        }
                                    }
                                }
                                break;
                            case dataON:
                                // Data order is X1, Y1, X2, Y2 and so on, up to pair 9.
                                isNewEntry = true;
                                binding.detailTextView.setText("");
                                strPre = binding.preTextView.getText().toString();
                                // Examples: "Y3=" gives num 3, and "X2" gives num 2.
                                if (strPre.substring(strPre.length() - 1).equals("=")) {
                                    num = Integer.parseInt(strPre.substring(strPre.length() - 2, strPre.length() - 1));
                                } else {
                                    num = Integer.parseInt(strPre.substring(strPre.length() - 1));
                                }
                                if (strPre.substring(0, 1).equals("X")) {
                                    // Xn goes to Yn. If pair n is not stored yet, the Y label is
                                    // blank with 0; otherwise it shows the stored Y with "=".
                                    binding.preTextView.setText(strPre.replace("X", "Y"));
                                    if (alX.size() < num) {
                                        binding.preTextView.setText("Y" + num);
                                        binding.infoTextView.setText("0");
                                    } else {
                                        binding.infoTextView.setText(alY.get(num - 1).toString());
                                        binding.preTextView.setText("Y" + num + "=");
                                    }
                                } else if (strPre.substring(0, 1).equals("Y")) {
                                    // From Yn: with no data, go to a blank X1. While pair n exists
                                    // and n is below 9, go to X(n+1), showing its stored value or,
                                    // if it is the next free pair, a blank 0. Otherwise wrap to
                                    // X1. Example: with two pairs stored, "Y2=" gives a blank
                                    // "X3".
                                    if (alX.size() == 0) {
                                        binding.preTextView.setText("X1");
                                        binding.infoTextView.setText("0");
                                    } else if (alX.size() > num - 1 && num != 9) {
                                        binding.preTextView.setText("X" + (num + 1));
                                        if (alX.size() >= num + 1) {
                                            binding.infoTextView.setText(alX.get(num).toString());
                                            binding.preTextView.setText("X" + (num + 1) + "=");
                                        } else if (alX.size() == num) {
                                            binding.infoTextView.setText("0");
                                        }
                                    } else {
                                        binding.preTextView.setText("X1=");
                                        binding.infoTextView.setText(alX.get(0).toString());
                                    }
                                }
                                break;
                            case statON:
                                isNewEntry = true;
                                binding.detailTextView.setText("");
                                strPre = binding.preTextView.getText().toString();
                                // For 1-V the results come from the helpers that read alX only:
                                // the count, getAvg, getSampleStd, getPopStd, getSum and getSumsq,
                                // then back to the method label.
                                if (strMeth.equals("1-V")) {
                                    if (strPre.equals("1-V")) {
                                        binding.preTextView.setText("n=");
                                        // n is the count of X entries, which Enter keeps equal to
                                        // the count of Y entries.
                                        binding.infoTextView.setText(Integer.toString(alX.size()));
                                    } else if (strPre.equals("n=")) {
                                        binding.preTextView.setText("\u0078\u0304=");
                                        binding.infoTextView.setText(getAvg(alX));
                                    } else if (strPre.equals("\u0078\u0304=")) {
                                        binding.preTextView.setText("Sx=");
                                        binding.infoTextView.setText(getSampleStd(alX));
                                    } else if (strPre.equals("Sx=")) {
                                        binding.preTextView.setText("\u03C3x=");
                                        binding.infoTextView.setText(getPopStd(alX));
                                    } else if (strPre.equals("\u03C3x=")) {
                                        binding.preTextView.setText("\u03A3x=");
                                        binding.infoTextView.setText(getSum(alX));
                                    } else if (strPre.equals("\u03A3x=")) {
                                        binding.preTextView.setText("\u03A3x2=");
                                        binding.infoTextView.setText(getSumsq(alX));
                                    } else if (strPre.equals("\u03A3x2=")) {
                                        binding.preTextView.setText("1-V");
                                        binding.infoTextView.setText("");
                                    }
                                } else {
                                    // Other methods go through getReg: the X and Y statistics, the
                                    // fitted a, b and r, the X' and Y' inputs, then the sums,
                                    // ending back at the method label.
                                    if (strPre.equals(strMeth)) {
                                        binding.preTextView.setText("n=");
                                        binding.infoTextView.setText(Integer.toString(alX.size()));
                                    } else if (strPre.equals("n=")) {
                                        binding.preTextView.setText("\u0078\u0304=");
                                        binding.infoTextView.setText(getReg(Param.xbar));
                                    } else if (strPre.equals("\u0078\u0304=")) {
                                        binding.preTextView.setText("Sx=");
                                        binding.infoTextView.setText(getReg(Param.xsstd));
                                    } else if (strPre.equals("Sx=")) {
                                        binding.preTextView.setText("\u03C3x=");
                                        binding.infoTextView.setText(getReg(Param.xpstd));
                                    } else if (strPre.equals("\u03C3x=")) {
                                        binding.preTextView.setText("\u0079\u0304=");
                                        binding.infoTextView.setText(getReg(Param.ybar));
                                    } else if (strPre.equals("\u0079\u0304=")) {
                                        binding.preTextView.setText("Sy=");
                                        binding.infoTextView.setText(getReg(Param.ysstd));
                                    } else if (strPre.equals("Sy=")) {
                                        binding.preTextView.setText("\u03C3y=");
                                        binding.infoTextView.setText(getReg(Param.ypstd));
                                    } else if (strPre.equals("\u03C3y=")) {
                                        binding.preTextView.setText("a=");
                                        binding.infoTextView.setText(getReg(Param.Intercept));
                                    } else if (strPre.equals("a=")) {
                                        binding.preTextView.setText("b=");
                                        binding.infoTextView.setText(getReg(Param.Slope));
                                    } else if (strPre.equals("b=")) {
                                        binding.preTextView.setText("r=");
                                        binding.infoTextView.setText(getReg(Param.R));
                                    } else if (strPre.equals("r=")) {
                                        // X' and Y' show the stored inputs, not predictions. NaN
                                        // means none was entered, so the label has no "=" and the
                                        // value is blank, ready for Enter.
                                        if (Double.isNaN(xd)) {
                                            binding.preTextView.setText("X\'");
                                            binding.infoTextView.setText("");
                                        } else {
                                            binding.preTextView.setText("X\'=");
                                            binding.infoTextView.setText(af.fmt(xd));
                                        }
                                    } else if (strPre.equals("X'=") || strPre.equals("X'")) {
                                        if (Double.isNaN(yd)) {
                                            binding.preTextView.setText("Y\'");
                                            binding.infoTextView.setText("");
                                        } else {
                                            binding.preTextView.setText("Y\'=");
                                            binding.infoTextView.setText(af.fmt(yd));
                                        }
                                    } else if (strPre.equals("Y'=") || strPre.equals("Y'")) {
                                        binding.preTextView.setText("\u03A3X=");
                                        binding.infoTextView.setText(getReg(Param.sumx));
                                    } else if (strPre.equals("\u03A3X=")) {
                                        binding.preTextView.setText("\u03A3X2=");
                                        binding.infoTextView.setText(getReg(Param.sumx2));
                                    } else if (strPre.equals("\u03A3X2=")) {
                                        binding.preTextView.setText("\u03A3Y=");
                                        binding.infoTextView.setText(getReg(Param.sumy));
                                    } else if (strPre.equals("\u03A3Y=")) {
                                        binding.preTextView.setText("\u03A3Y2=");
                                        binding.infoTextView.setText(getReg(Param.sumy2));
                                    } else if (strPre.equals("\u03A3Y2=")) {
                                        binding.preTextView.setText("\u03A3XY=");
                                        binding.infoTextView.setText(getReg(Param.sumxy));
                                    } else if (strPre.equals("\u03A3XY=")) {
                                        binding.preTextView.setText(strMeth);
                                        binding.infoTextView.setText("");
                                    }
                                }
                                break;
                        }
                    }
                    if (binding.infoTextView.getText().equals("ERROR")) {
                        disableBtn();
                    }
                }
            }
        });

        binding.buttonPrevious.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (modeON) {
                    // Walks the same orders as Next in reverse, with the same single-digit index
                    // parsing.
                    if (series == Series.cfON) {
                        isNewEntry = true;
                        binding.detailTextView.setText("");
                        strPre = binding.preTextView.getText().toString();
                        if (strPre.equals("CF0") || strPre.equals("CF0=")) {
                            // CF0 wraps back to the last frequency: with three flows the label
                            // becomes "FR2". "=" is added when that frequency is non-zero.
                            binding.preTextView.setText("FR" + (alFR.size() - 1));
                            binding.infoTextView.setText(alFR.get(alFR.size() - 1).toString());
                            if (!binding.infoTextView.getText().toString().equals("0")) {
                                binding.preTextView.setText(binding.preTextView.getText().toString() + "=");
                            }
                        } else if (strPre.equals("CF1") || strPre.equals("CF1=")) {
                            // CF1 goes back to CF0 and shows its stored value.
                            binding.preTextView.setText("CF0");
                            binding.infoTextView.setText(alCF.get(0).toString());
                            if (!binding.infoTextView.getText().equals("0")) {
                                binding.preTextView.setText(binding.preTextView.getText().toString() + "=");
                            }
                        } else if (strPre.equals("I") || strPre.equals("I=")) {
                            binding.preTextView.setText("NPV");
                            binding.infoTextView.setText("");
                            binding.detailTextView.setText("");
                        } else if (strPre.equals("NPV") || strPre.equals("NPV=")) {
                            binding.buttonNPV.performClick();
                        } else if (strPre.substring(0, 2).equals("CF")) {
                            if (strPre.substring(strPre.length() - 1).equals("=")) {
                                binding.preTextView.setText("FR" + Integer.toString(Integer.parseInt(strPre.substring(strPre.length() - 2, strPre.length() - 1)) - 1));
                                binding.infoTextView.setText((alFR.get(Integer.parseInt(strPre.substring(strPre.length() - 2, strPre.length() - 1)) - 1)).toString());
                            } else {
                                binding.preTextView.setText("FR" + Integer.toString(Integer.parseInt(strPre.substring(strPre.length() - 1)) - 1));
                                binding.infoTextView.setText((alFR.get(Integer.parseInt(strPre.substring(strPre.length() - 1)) - 1)).toString());
                            }
                            if (!binding.infoTextView.getText().toString().equals("0")) {
                                binding.preTextView.setText(binding.preTextView.getText().toString() + "=");
                            }
                        } else if (strPre.substring(0, 2).equals("FR")) {
                            if (strPre.substring(strPre.length() - 1).equals("=")) {
                                binding.preTextView.setText("CF" + Integer.toString(Integer.parseInt(strPre.substring(strPre.length() - 2, strPre.length() - 1))));
                                binding.infoTextView.setText((alCF.get(Integer.parseInt(strPre.substring(strPre.length() - 2, strPre.length() - 1)))).toString());
                                if (!alCF.get(Integer.parseInt(strPre.substring(strPre.length() - 2, strPre.length() - 1))).equals(0.0)) {
                                    binding.preTextView.setText(binding.preTextView.getText().toString() + "=");
                                }
                            } else {
                                binding.preTextView.setText("CF" + Integer.toString(Integer.parseInt(strPre.substring(strPre.length() - 1))));
                                binding.infoTextView.setText((alCF.get(Integer.parseInt(strPre.substring(strPre.length() - 1)))).toString());
                                if (!alCF.get(Integer.parseInt(strPre.substring(strPre.length() - 1))).equals(0.0)) {
                                    binding.preTextView.setText(binding.preTextView.getText().toString() + "=");
                                }
                            }
                        }
                    } else if (series == Series.dataON) {
                        isNewEntry = true;
                        binding.detailTextView.setText("");
                        strPre = binding.preTextView.getText().toString();
                        if (strPre.substring(strPre.length() - 1).equals("=")) {
                            num = Integer.parseInt(strPre.substring(strPre.length() - 2, strPre.length() - 1));
                        } else {
                            num = Integer.parseInt(strPre.substring(strPre.length() - 1));
                        }
                        if (strPre.substring(0, 1).equals("X")) {
                            if (strPre.substring(0, 2).equals("X1")) {
                                if (alY.size() == 9) {
                                    binding.preTextView.setText("Y9=");
                                    binding.infoTextView.setText(alY.get(8).toString());
                                } else {
                                    binding.preTextView.setText("Y" + (alY.size() + 1));
                                    binding.infoTextView.setText("0");
                                }
                            } else {
                                binding.infoTextView.setText(alY.get(num - 2).toString());
                                binding.preTextView.setText("Y" + (num - 1) + "=");
                            }
                        } else if (strPre.substring(0, 1).equals("Y")) {
                            if (alX.size() < num) {
                                binding.preTextView.setText("X" + num);
                                binding.infoTextView.setText("0");
                            } else {
                                binding.preTextView.setText("X" + num + "=");
                                binding.infoTextView.setText(alX.get(num - 1).toString());
                            }
                        }
                    } else if (series == Series.statON) {
                        isNewEntry = true;
                        binding.detailTextView.setText("");
                        strPre = binding.preTextView.getText().toString();
                        if (strMeth.equals("1-V")) {
                            if (strPre.equals("1-V")) {
                                binding.preTextView.setText("\u03A3x2=");
                                binding.infoTextView.setText(getSumsq(alX));
                            } else if (strPre.equals("n=")) {
                                binding.preTextView.setText("1-V");
                                binding.infoTextView.setText("");
                            } else if (strPre.equals("\u0078\u0304=")) {
                                binding.preTextView.setText("n=");
                                binding.infoTextView.setText(Integer.toString(alX.size()));
                            } else if (strPre.equals("Sx=")) {
                                binding.preTextView.setText("\u0078\u0304=");
                                binding.infoTextView.setText(getAvg(alX));
                            } else if (strPre.equals("\u03C3x=")) {
                                binding.preTextView.setText("Sx=");
                                binding.infoTextView.setText(getSampleStd(alX));
                            } else if (strPre.equals("\u03A3x=")) {
                                binding.preTextView.setText("\u03C3x=");
                                binding.infoTextView.setText(getPopStd(alX));
                            } else if (strPre.equals("\u03A3x2=")) {
                                binding.preTextView.setText("\u03A3x=");
                                binding.infoTextView.setText(getSum(alX));
                            }
                        } else {
                            if (strPre.equals(strMeth)) {
                                binding.preTextView.setText("\u03A3XY=");
                                binding.infoTextView.setText(getReg(Param.sumxy));
                            } else if (strPre.equals("n=")) {
                                binding.preTextView.setText(strMeth);
                                binding.infoTextView.setText("");
                            } else if (strPre.equals("\u0078\u0304=")) {
                                binding.preTextView.setText("n=");
                                binding.infoTextView.setText(Integer.toString(alX.size()));
                            } else if (strPre.equals("Sx=")) {
                                binding.preTextView.setText("\u0078\u0304=");
                                binding.infoTextView.setText(getReg(Param.xbar));
                            } else if (strPre.equals("\u03C3x=")) {
                                binding.preTextView.setText("Sx=");
                                binding.infoTextView.setText(getReg(Param.xsstd));
                            } else if (strPre.equals("\u0079\u0304=")) {
                                binding.preTextView.setText("\u03C3x=");
                                binding.infoTextView.setText(getReg(Param.xpstd));
                            } else if (strPre.equals("Sy=")) {
                                binding.preTextView.setText("\u0079\u0304=");
                                binding.infoTextView.setText(getReg(Param.ybar));
                            } else if (strPre.equals("\u03C3y=")) {
                                binding.preTextView.setText("Sy=");
                                binding.infoTextView.setText(getReg(Param.ysstd));
                            } else if (strPre.equals("a=")) {
                                binding.preTextView.setText("\u03C3y=");
                                binding.infoTextView.setText(getReg(Param.ypstd));
                            } else if (strPre.equals("b=")) {
                                binding.preTextView.setText("a=");
                                binding.infoTextView.setText(getReg(Param.Intercept));
                            } else if (strPre.equals("r=")) {
                                binding.preTextView.setText("b=");
                                binding.infoTextView.setText(getReg(Param.Slope));
                            } else if (strPre.equals("X'=") || strPre.equals("X'")) {
                                binding.preTextView.setText("r=");
                                binding.infoTextView.setText(getReg(Param.R));
                            } else if (strPre.equals("Y'=") || strPre.equals("Y'")) {
                                if (Double.isNaN(xd)) {
                                    binding.preTextView.setText("X\'");
                                    binding.infoTextView.setText("");
                                } else {
                                    binding.preTextView.setText("X\'=");
                                    binding.infoTextView.setText(af.fmt(xd));
                                }
                            } else if (strPre.equals("\u03A3X=")) {
                                if (Double.isNaN(yd)) {
                                    binding.preTextView.setText("Y\'");
                                    binding.infoTextView.setText("");
                                } else {
                                    binding.preTextView.setText("Y\'=");
                                    binding.infoTextView.setText(af.fmt(yd));
                                }
                            } else if (strPre.equals("\u03A3X2=")) {
                                binding.preTextView.setText("\u03A3X=");
                                binding.infoTextView.setText(getReg(Param.sumx));
                            } else if (strPre.equals("\u03A3Y=")) {
                                binding.preTextView.setText("\u03A3X2=");
                                binding.infoTextView.setText(getReg(Param.sumx2));
                            } else if (strPre.equals("\u03A3Y2=")) {
                                binding.preTextView.setText("\u03A3Y=");
                                binding.infoTextView.setText(getReg(Param.sumy));
                            } else if (strPre.equals("\u03A3XY=")) {
                                binding.preTextView.setText("\u03A3Y2=");
                                binding.infoTextView.setText(getReg(Param.sumy2));
                            }
                        }
                    }
                    if (binding.infoTextView.getText().equals("ERROR")) {
                        disableBtn();
                    }
                }
            }
        });

        binding.buttonCF.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (modeON) {
                    // Opens the cash flow worksheet at CF0, with its stored value marked by "=",
                    // and clears the expression so typing starts a new entry.
                    series = Series.cfON;
                    binding.preTextView.setText("CF0=");
                    binding.infoTextView.setText(af.fmts(alCF.get(0).toString()));
                    binding.detailTextView.setText("");
                    isNewEntry = true;
                    isNewEquation = true;
                }
            }
        });

        binding.buttonNPV.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (modeON) {
                    // Opens the rate screen "I=" showing the stored rate I. Next then moves to the
                    // NPV label, where CPT calls getNPV.
                    series = Series.cfON;
                    binding.detailTextView.setText("");
                    binding.preTextView.setText("I=");
                    binding.infoTextView.setText(af.fmt(I));
                    isNewEntry = true;
                    isNewEquation = true;
                }
            }
        });

        binding.buttonIRR.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (modeON) {
                    // Shows the IRR label with a blank value; CPT on this label calls getIRR over
                    // the stored cash flows.
                    series = Series.irrON;
                    binding.detailTextView.setText("");
                    binding.infoTextView.setText("");
                    binding.preTextView.setText("IRR");
                    isNewEntry = true;
                    isNewEquation = true;
                }
            }
        });

        binding.buttonEnter.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (modeON) {
                    // Stores the value being edited into the open worksheet. In the cash flow and
                    // data worksheets only a label without "=" is stored, because typing or the
                    // point key strips the "=" from those labels; after storing, the "=" is put
                    // back.
                    strPre = binding.preTextView.getText().toString();
                    strInfo = binding.infoTextView.getText().toString();
                    // Commas are taken out so AdvancedFunction.eval gets the expression without
                    // them.
                    strDetail = binding.detailTextView.getText().toString().replace(",", "");
                    if (!strPre.equals("")) {
                        isNewEntry = true;
                        isNewEquation = true;
                        if (series == Series.cfON) {
                            if (!strPre.substring(strPre.length() - 1).equals("=")) {
                                try {
                                    // The expression line is evaluated first, so Enter also
                                    // accepts a typed expression such as 100*3 as the value.
                                    if (!strDetail.equals("")) {
                                        binding.infoTextView.setText(af.fmt(AdvancedFunction.eval(strDetail)));
                                    }
                                    strInfo = binding.infoTextView.getText().toString();
                                    if (strInfo.equals("ERROR")) {
                                        return;
                                    }
                                } catch (Exception e) {
                                    binding.infoTextView.setText("ERROR");
                                    disableBtn();
                                    return;
                                }
                                if (strPre.equals("I")) {
                                    I = af.castDouble(binding.infoTextView.getText().toString());
                                    binding.preTextView.setText("I=");
                                } else if (strPre.substring(0, 2).equals("CF")) {
                                    // Flows beyond 9.999999999E99 in magnitude, or NaN, are
                                    // rejected with ERROR, the same bound the value-line watcher
                                    // uses.
                                    if (Math.abs(af.castDouble(strInfo)) > 9.999999999E99 || strInfo.equals("NaN")) {
                                        binding.infoTextView.setText("ERROR");
                                        disableBtn();
                                    } else {
                                        binding.preTextView.setText(strPre + "=");
                                        // The index is the label's last character, so "CF3" stores
                                        // into alCF[3]. That slot exists because Next appended it
                                        // before the label could reach CF3.
                                        alCF.set(Integer.parseInt(strPre.substring(strPre.length() - 1)), af.castDouble(strInfo));
                                        // A non-zero flow after CF0 gets frequency 1, so it counts
                                        // once in NPV and IRR unless another frequency is entered;
                                        // CF0 has no frequency to set.
                                        if (!strInfo.equals("0") && !strPre.substring(strPre.length() - 1).equals("0")) {
                                            alFR.set(Integer.parseInt(strPre.substring(strPre.length() - 1)), 1);
                                        }
                                    }
                                } else if (strPre.substring(0, 2).equals("FR")) {
                                    // Frequencies must lie from 0 to 9999 and are rounded to whole
                                    // periods: 2.6 becomes 3, stored as an Integer and shown back.
                                    if (af.castDouble(strInfo) < 0 || af.castDouble(strInfo) > 9999) {
                                        binding.infoTextView.setText("ERROR");
                                        disableBtn();
                                    } else {
                                        binding.preTextView.setText(strPre + "=");
                                        alFR.set(Integer.parseInt(strPre.substring(strPre.length() - 1)), (int) Math.round(af.castDouble(strInfo)));
                                        binding.infoTextView.setText((alFR.get(Integer.parseInt(strPre.substring(strPre.length() - 1)))).toString());
                                    }
                                }
                            }
                        } else if (series == Series.dataON) {
                            if (!strPre.substring(strPre.length() - 1).equals("=")) {
                                try {
                                    // Data entry always evaluates the expression line. The value
                                    // lands at index num - 1, so "X3" writes alX[2].
                                    binding.infoTextView.setText(af.fmt(AdvancedFunction.eval(strDetail)));
                                    strInfo = binding.infoTextView.getText().toString();
                                } catch (Exception e) {
                                    binding.infoTextView.setText("ERROR");
                                    disableBtn();
                                    return;
                                }
                                num = Integer.parseInt(strPre.substring(strPre.length() - 1));
                                binding.preTextView.setText(strPre + "=");
                                if (strPre.substring(0, 1).equals("X")) {
                                    // When pair num is not stored yet, one zero is appended to
                                    // both lists so X and Y stay the same length; the pair then
                                    // gets this value and a 0 partner.
                                    if (alX.size() < num) {
                                        alX.add(0.0);
                                        alY.add(0.0);
                                    }
                                    alX.set(num - 1, af.castDouble(strInfo));
                                } else if (strPre.substring(0, 1).equals("Y")) {
                                    if (alY.size() < num) {
                                        alX.add(0.0);
                                        alY.add(0.0);
                                    }
                                    alY.set(num - 1, af.castDouble(strInfo));
                                }
                            }
                        } else if (series == Series.statON) {
                            // X' and Y' are the prediction inputs that CPT uses; an empty value
                            // line stores nothing.
                            if (!strInfo.equals("")) {
                                if (strPre.equals("X'")) {
                                    xd = af.castDouble(strInfo);
                                    binding.preTextView.setText("X'=");
                                } else if (strPre.equals("Y'")) {
                                    yd = af.castDouble(strInfo);
                                    binding.preTextView.setText("Y'=");
                                }
                            }
                        }
                    }
                }
            }
        });

        binding.buttonnPr.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // nPr and nCr insert the letters P and C into the expression as operators.
                onOperatorClick("P");
            }
        });

        binding.buttonnCr.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onOperatorClick("C");
            }
        });

        binding.buttonAdd.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {
                onOperatorClick("+");
            }
        });

        binding.buttonSubtract.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onOperatorClick("-");
            }
        });

        binding.buttonMultiply.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {
                if (modeON) {
                    strInfo = binding.infoTextView.getText().toString();
                    strDetail = binding.detailTextView.getText().toString();
                    // 2ND turns multiply into the factorial of the value line; otherwise it is the
                    // * operator. Either way the next digit starts a new number inside the same
                    // expression.
                    if (alternate) {
                        instantFunction(InstFunction.FCT);
                    } else {
                        onOperatorClick("*");
                    }
                    isNewEntry = true;
                    isNewEquation = false;
                    alternate = false;
                    postEqual = false;
                    binding.noteTextView.setText("");
                }
            }
        });

        binding.buttonINV.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (modeON) {
                    // 2ND INV toggles the HYP modifier and INV alone toggles INV, each shown in
                    // its own note line. Both stay on until a trig key, clear or the next digit
                    // resets them.
                    if (alternate) {
                        if (hypON) {
                            binding.noteTextView3.setText("");
                            hypON = false;
                        } else {
                            binding.noteTextView3.setText("HYP");
                            hypON = true;
                        }
                    } else {
                        if (invON) {
                            binding.noteTextView2.setText("");
                            invON = false;
                        } else {
                            binding.noteTextView2.setText("INV");
                            invON = true;
                        }
                    }
                    alternate = false;
                    binding.noteTextView.setText("");
                }

            }
        });

        binding.buttonDivide.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (modeON) {
                    strInfo = binding.infoTextView.getText().toString();
                    strDetail = binding.detailTextView.getText().toString();
                    // 2ND turns divide into a random value from Math.random, which lies from 0 up
                    // to but not including 1.
                    if (alternate) {
                        instantFunction(InstFunction.RAND);
                    } else {
                        onOperatorClick("/");
                    }
                    alternate = false;
                    postEqual = false;
                    binding.noteTextView.setText("");
                }
            }
        });

        binding.buttonLeftB.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {
                if (modeON) {
                    strDetail = binding.detailTextView.getText().toString();
                    strInfo = binding.infoTextView.getText().toString();
                    // Any modifier turns a bracket key into a function key. Without one it inserts
                    // the bracket, and after "=" the bracket starts a new expression.
                    if (alternate || invON || hypON) {
                        // INV picks the inverse form and HYP the hyperbolic one: both together
                        // give the inverse hyperbolic sine, and 2ND alone gives the plain sine.
                        if (invON) {
                            if (hypON) {
                                instantFunction(InstFunction.ASINH);
                            } else {
                                instantFunction(InstFunction.ASIN);
                            }
                        } else {
                            if (hypON) {
                                instantFunction(InstFunction.SINH);
                            } else {
                                instantFunction(InstFunction.SIN);
                            }
                        }
                    } else {
                        binding.detailTextView.setText((isNewEquation ? "" : binding.detailTextView.getText()) + "(");
                        isNewEquation = false;
                        // postOperator lets a following point key start "0." after the bracket.
                        postOperator = true;
                    }
                    // All modifiers are cleared after either branch, so each one applies to a
                    // single key.
                    isNewEntry = true;
                    alternate = false;
                    invON = false;
                    hypON = false;
                    postEqual = false;
                    binding.noteTextView.setText("");
                    binding.noteTextView2.setText("");
                    binding.noteTextView3.setText("");
                }
            }
        });

        binding.buttonRightB.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (modeON) {
                    strDetail = binding.detailTextView.getText().toString();
                    strInfo = binding.infoTextView.getText().toString();
                    // Same modifier rules as the left bracket, with the cosine family. Without a
                    // modifier it appends ")" and never starts a new expression.
                    if (alternate || invON || hypON) {
                        if (invON) {
                            if (hypON) {
                                instantFunction(InstFunction.ACOSH);
                            } else {
                                instantFunction(InstFunction.ACOS);
                            }
                        } else {
                            if (hypON) {
                                instantFunction(InstFunction.COSH);
                            } else {
                                instantFunction(InstFunction.COS);
                            }
                        }
                    } else {
                        binding.detailTextView.setText(binding.detailTextView.getText() + ")");
                        isNewEquation = false;
                        postOperator = true;
                    }
                    isNewEntry = true;
                    alternate = false;
                    invON = false;
                    hypON = false;
                    postEqual = false;
                    binding.noteTextView.setText("");
                    binding.noteTextView2.setText("");
                    binding.noteTextView3.setText("");
                }
            }
        });

        binding.buttonyX.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (modeON) {
                    strDetail = binding.detailTextView.getText().toString();
                    strInfo = binding.infoTextView.getText().toString();
                    // Same modifier rules, with the tangent family; without a modifier it is the ^
                    // operator, and isNewEntry is then set by onOperatorClick.
                    if (alternate || invON || hypON) {
                        if (invON) {
                            if (hypON) {
                                instantFunction(InstFunction.ATANH);
                            } else {
                                instantFunction(InstFunction.ATAN);
                            }
                        } else {
                            if (hypON) {
                                instantFunction(InstFunction.TANH);
                            } else {
                                instantFunction(InstFunction.TAN);
                            }
                        }
                    } else {
                        onOperatorClick("^");
                    }
                    alternate = false;
                    invON = false;
                    hypON = false;
                    postEqual = false;
                    binding.noteTextView.setText("");
                    binding.noteTextView2.setText("");
                    binding.noteTextView3.setText("");
                }
            }
        });

        binding.buttonEqual.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (modeON) {
                    try {
                        strDetail = binding.detailTextView.getText().toString().replace(",", "");
                        // An empty expression leaves the value line unchanged.
                        if (!strDetail.equals("")) {
                            binding.infoTextView.setText(af.fmt(AdvancedFunction.eval(strDetail)));
                        }
                    } catch (Exception e) {
                        binding.infoTextView.setText("ERROR");
                        disableBtn();
                    }

                    valueOne = Double.NaN;
                    isNewEntry = true;
                    isNewEquation = true;
                    postOperator = false;
                    // postEqual makes the next operator start a new expression from this result,
                    // and the next one-key function replace the expression line.
                    postEqual = true;
                }
            }
        });

        binding.buttonLn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (modeON) {
                    // 2ND gives e to the power of the value; otherwise the key takes the natural
                    // logarithm, and values at or below zero give ERROR.
                    if (alternate) {
                        instantFunction(InstFunction.EXP);
                    } else {
                        instantFunction(InstFunction.LN);
                    }
                    alternate = false;
                    binding.noteTextView.setText("");
                }
            }
        });


        binding.buttonSqrt.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // These keys skip the modeON check here because instantFunction makes it.
                instantFunction(InstFunction.SQRT);
            }
        });

        binding.buttonSquare.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                instantFunction(InstFunction.SQ);
            }
        });

        binding.buttonOpposite.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                instantFunction(InstFunction.OPPO);
            }
        });

        binding.buttonPct.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                instantFunction(InstFunction.PCT);
            }
        });

        binding.buttonReverse.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                instantFunction(InstFunction.REV);
            }
        });

        binding.buttonMenu.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (modeON) {
                    PopupMenu popup = new PopupMenu(MainActivity.this, v);
                    popup.getMenuInflater().inflate(R.menu.popup_menu, popup.getMenu());
                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        public boolean onMenuItemClick(MenuItem item) {
                            // The listener returns true only for its three known items, so any
                            // other item is left to default handling.
                            boolean handled = false;
                            switch (item.getItemId()) {
                                case R.id.Manual:
                                    startActivity(new Intent(MainActivity.this, ContentActivity.class));
                                    handled = true;
                                    break;
                                case R.id.Tips:
                                    alertTips();
                                    handled = true;
                                    break;
                                case R.id.About:
                                    alertAbout();
                                    handled = true;
                                    break;
                            }
                            return handled;
                        }
                    });
                    popup.show();
                }
            }
        });

        binding.buttonSecond.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (modeON) {
                    // 2ND is a toggle shown in the first note line; the keys that read it clear it
                    // after use.
                    if (!alternate) {
                        alternate = true;
                        binding.noteTextView.setText("2ND");
                    } else {
                        alternate = false;
                        binding.noteTextView.setText("");
                    }
                }
            }
        });

        binding.buttonBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (modeON) {
                    strInfo = binding.infoTextView.getText().toString();
                    strDetail = binding.detailTextView.getText().toString();
                    // Deletes the last character of the value line. Example: "1.2E-5" loses "E-5"
                    // as a unit and becomes "1.2". A single character or an empty value becomes
                    // "0" and unlocks the keypad, which is how back leaves an error: "ERROR" takes
                    // five presses, through ERRO, ERR, ER and E, before reaching "0".
                    if (strInfo.length() > 1) {
                        if (strInfo.length() == 2) {
                            // A two-character negative such as "-5" goes straight to "0" instead
                            // of leaving a bare minus sign.
                            if (strInfo.substring(0, 1).equals("-")) {
                                strInfo = "0";
                            } else {
                                strInfo = strInfo.substring(0, strInfo.length() - 1);
                            }
                        } else {
                            if (strInfo.substring(strInfo.length() - 3, strInfo.length() - 1).equals("E-")) {
                                strInfo = strInfo.substring(0, strInfo.length() - 3);
                            } else {
                                strInfo = strInfo.substring(0, strInfo.length() - 1);
                            }
                        }
                        binding.infoTextView.setText(strInfo);
                    } else {
                        valueOne = Double.NaN;
                        binding.infoTextView.setText("0");
                        enableBtn();
                    }
                    // The expression line is shortened the same way, but a two-character negative
                    // becomes empty rather than "0".
                    if (!strDetail.equals("")) {
                        if (strDetail.length() == 2 && strDetail.substring(0, 1).equals("-")) {
                            strDetail = "";
                        } else {
                            strDetail = strDetail.substring(0, strDetail.length() - 1);
                        }
                        binding.detailTextView.setText(strDetail);
                    } else {
                        valueOne = Double.NaN;
                        binding.detailTextView.setText("");
                    }
                    binding.noteTextView.setText("");
                    binding.noteTextView2.setText("");
                    binding.noteTextView3.setText("");
                }
            }
        });

        binding.buttonClear.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (modeON) {
                    strPre = binding.preTextView.getText().toString();
                    enableBtn();
                    // 2ND CLR wipes the data of the open worksheet and stays on it; plain clear
                    // leaves the worksheet and resets the method choice.
                    if (alternate) {
                        if (series == Series.cfON) {
                            // The cash flow lists are reseeded with two zero entries, as in
                            // onCreate, because Next and Previous index CF0 and CF1 directly. The
                            // label stays on I= when it started with I, else it goes to CF0=.
                            alCF.clear();
                            alFR.clear();
                            alCF.add(0.0);
                            alCF.add(0.0);
                            alFR.add(0);
                            alFR.add(0);
                            I = 0;
                            if (strPre.substring(0, 1).equals("I")) {
                                binding.preTextView.setText("I=");
                            } else {
                                binding.preTextView.setText("CF0=");
                            }
                        } else if (series == Series.dataON) {
                            alX.clear();
                            alY.clear();
                            binding.preTextView.setText("X1");
                        } else {
                            // With no cash flow or data worksheet open, 2ND CLR zeroes the
                            // time-value registers.
                            N = 0;
                            IY = 0;
                            PV = 0;
                            PMT = 0;
                            FV = 0;
                        }
                    } else {
                        binding.preTextView.setText("");
                        strMeth = "";
                        series = null;
                    }
                    // Both forms reset the display and every entry flag, and enableBtn above has
                    // already unlocked the keypad.
                    valueOne = Double.NaN;
                    binding.infoTextView.setText("0");
                    binding.detailTextView.setText("");
                    binding.noteTextView.setText("");
                    binding.noteTextView2.setText("");
                    binding.noteTextView3.setText("");
                    isNewEntry = true;
                    isNewEquation = true;
                    alternate = false;
                    invON = false;
                    hypON = false;
                    postOperator = false;
                    postEqual = false;
                }
            }
        });
    }

    /**
     * Prepares the display for a typed digit; inputNumber calls it first and builds on the strInfo
     * and strDetail it leaves.
     */
    public void resetRegular() {
        strPre = binding.preTextView.getText().toString();
        strInfo = binding.infoTextView.getText().toString();
        strDetail = binding.detailTextView.getText().toString();
        binding.preTextView.setText("");
        binding.noteTextView.setText("");
        binding.noteTextView2.setText("");
        binding.noteTextView3.setText("");
        if (isNewEquation) {
            binding.detailTextView.setText("");
            strDetail = "";
        }
        // A new entry, or a lone "0", is blanked so the digit replaces it instead of being
        // appended: "0" followed by 5 gives "5", not "05".
        if (isNewEntry || strInfo.equals("0")) {
            binding.infoTextView.setText("");
            strInfo = "";
        }
        isNewEntry = false;
        isNewEquation = false;
        postOperator = false;
        postEqual = false;
        alternate = false;
        invON = false;
        hypON = false;
        // The label is restored only for worksheet values. I, X and Y labels (X' and Y' included)
        // and CF or FR labels keep their text without "=", so Enter knows the value is edited.
        // Other labels stay blank, including time-value labels such as "PV=" or "I/Y=" and any
        // label starting with N.
        if (!strPre.equals("") && !strPre.substring(0, 1).equals("N")) {
            if (strPre.equals("I") || strPre.equals("I=") || strPre.substring(0, 1).equals("X") || strPre.substring(0, 1).equals("Y")) {
                binding.preTextView.setText(strPre.replace("=", ""));
            } else if (strPre.substring(0, 2).equals("CF") || strPre.substring(0, 2).equals("FR")) {
                binding.preTextView.setText(strPre.replace("=", ""));
            } else {
                if (strPre.equals("NPV") || strPre.equals("NPV=")) {
                    series = null;
                }
                binding.preTextView.setText("");
            }
        }
    }

    /**
     * Puts locale l into the resource configuration, choosing the API by SDK level.
     */
    private void setLocale(Locale l) {
        Resources resources = getResources();
        Configuration configuration = resources.getConfiguration();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            configuration.setLocale(l);
        } else {
            configuration.locale = l;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            getApplicationContext().createConfigurationContext(configuration);
        } else {
            resources.updateConfiguration(configuration, displayMetrics);
        }
    }

    /**
     * Disables every collected key, then re-enables clear, on/off, menu and back so the user can
     * still leave the error state. The order matters, because the loop also disables these four.
     */
    private void disableBtn() {
        for (int i = 0; i < allButtons.size(); i++) {
            allButtons.get(i).setEnabled(false);
        }
        binding.buttonClear.setEnabled(true);
        binding.buttonONOFF.setEnabled(true);
        binding.buttonMenu.setEnabled(true);
        binding.buttonBack.setEnabled(true);
        errON = true;
    }

    /**
     * Clears the error flag and enables every collected key.
     */
    private void enableBtn() {
        errON = false;
        for (int i = 0; i < allButtons.size(); i++) {
            allButtons.get(i).setEnabled(true);
        }
    }

    /**
     * One-key functions that instantFunction applies to the value line; getInstValue holds the
     * math for each.
     */
    private enum InstFunction {
        SQRT,
        SQ,
        REV,
        OPPO,
        PCT,
        LN,
        EXP,
        FCT,
        RAND,
        SIN,
        COS,
        TAN,
        ASIN,
        ACOS,
        ATAN,
        SINH,
        COSH,
        TANH,
        ASINH,
        ACOSH,
        ATANH
    }

    /**
     * Applies a one-key function to the current value and writes the result to both the value and
     * the expression line.
     */
    public void instantFunction(InstFunction instfunction) {
        if (modeON) {
            // Outside the cash flow and data worksheets the label is dropped. Inside them it is
            // kept without "=", so Enter can store the result.
            if (series == null || series == Series.statON || series == Series.irrON) {
                binding.preTextView.setText("");
            }
            strPre = binding.preTextView.getText().toString();
            strDetail = binding.detailTextView.getText().toString();
            strInfo = binding.infoTextView.getText().toString();

            if (!strPre.equals("") && strPre.substring(strPre.length() - 1).equals("=")) {
                binding.preTextView.setText(strPre.replace("=", ""));
            }

            // getInstValue reads the strInfo, strDetail and strPriorValue fields, so they must be
            // refreshed above before this call.
            String strValue = getInstValue(instfunction);

            // After "=" the result starts a new expression; otherwise it is appended to what
            // af.tilllastOp returns for the current expression.
            if (postEqual) {
                binding.detailTextView.setText(strValue);
                isNewEquation = true;
            } else {
                binding.detailTextView.setText(af.tilllastOp(strDetail) + strValue);
                isNewEquation = false;
            }
            binding.infoTextView.setText(strValue);

            isNewEntry = true;
            postOperator = false;
            postEqual = false;
        }
    }

    /**
     * Appends one digit to the value line and mirrors the new value at the end of the expression
     * line.
     */
    public void inputNumber(final String num) {
        if (modeON) {
            resetRegular();

            // resetRegular may have blanked strInfo, in which case the digit simply starts the
            // value.
            if (strInfo.equals("")) {
                binding.infoTextView.setText(af.fmts(strInfo + num));
                binding.detailTextView.setText(af.tilllastOp(strDetail) + af.fmts(strInfo + num));
            } else {
                // Length caps: a value below 1 in magnitude, such as "0.0001", may grow to 14
                // characters. Larger values are limited to 12 digits in total, 10 digits before
                // the point and 26 characters of expression. Example: "1234567890" followed by 1
                // exceeds 9.99999999999E09 and the digit is ignored, while "123.45" followed by 6
                // is accepted.
                if (Math.abs(af.castDouble(strInfo)) < 1) {
                    if (strInfo.length() < 14) {
                        binding.infoTextView.setText(af.fmts(strInfo + num));
                        binding.detailTextView.setText(af.tilllastOp(strDetail) + af.fmts(strInfo + num));
                    }
                } else {
                    if (Math.abs(af.castDouble(strInfo.replace(".", "") + num)) <= 9.99999999999E11 && Math.abs(af.castDouble(strInfo + num)) <= 9.99999999999E09 && strDetail.length() <= 26) {
                        binding.infoTextView.setText(af.fmts(strInfo + num));
                        binding.detailTextView.setText(af.tilllastOp(strDetail) + af.fmts(strInfo + num));
                    }
                }
            }
        }
    }

    /**
     * Adds a binary operator to the expression line.
     */
    public void onOperatorClick(final String oper) {
        if (modeON) {
            if (series == null || series == Series.statON || series == Series.irrON) {
                binding.preTextView.setText("");
            }
            strInfo = binding.infoTextView.getText().toString();
            // The value shown before the operator is kept for the percent key.
            strPriorValue = strInfo;
            strDetail = binding.detailTextView.getText().toString();

            // After "=" the expression restarts from the shown result, so "15" followed by + gives
            // "15+".
            if (postEqual) {
                binding.detailTextView.setText(strInfo + oper);
            } else {
                if (!strDetail.equals("")) {
                    // A trailing operator is swapped for the new one; anything else, including
                    // ")", gets the operator appended. With an empty expression, the shown value
                    // starts it.
                    if (operaL.contains(strDetail.substring(strDetail.length() - 1))) {
                        binding.detailTextView.setText(strDetail.substring(0, strDetail.length() - 1) + oper);
                    } else {
                        binding.detailTextView.setText(strDetail + oper);
                    }
                } else if (!strInfo.equals("")) {
                    binding.detailTextView.setText(strInfo + oper);
                }
            }

            isNewEquation = false;
            isNewEntry = true;
            postOperator = true;
            postEqual = false;
        }
    }

    /**
     * Computes one function of strInfo and returns it as display text, or ERROR. Any exception
     * from parsing or computing yields ERROR and locks the keypad. The trig functions work in
     * degrees.
     */
    public String getInstValue(InstFunction f) {
        String ans = "";
        try {
            switch (f) {
                case SQRT:
                    ans = af.fmt(Math.sqrt(af.castDouble(strInfo)));
                    break;
                case SQ:
                    ans = af.fmt(Math.pow((af.castDouble(strInfo)), 2));
                    break;
                case PCT:
                    // Percent: after "=", or with no expression before the current number, the
                    // result is value/100. If that expression ends in + or -, it is a percent of
                    // strPriorValue, so a prior value of 200 with 10 shown gives 20. After * or /
                    // it is value/100 again.
                    ans = af.tilllastOp(strDetail);
                    if (postEqual) {
                        ans = af.fmt(af.castDouble(strInfo) / 100);
                    } else {
                        if (ans.equals("")) {
                            ans = af.fmt(af.castDouble(strInfo) / 100);
                        } else {
                            if (ans.substring(ans.length() - 1).equals("+") || ans.substring(ans.length() - 1).equals("-")) {
                                ans = af.fmt(af.castDouble(strPriorValue) * af.castDouble(strInfo) / 100);
                            } else {
                                ans = af.fmt(af.castDouble(strInfo) / 100);
                            }
                        }
                    }
                    break;
                case REV:
                    // Zero is rejected before dividing, since 1/0 on doubles gives infinity rather
                    // than an exception.
                    if (af.castDouble(strInfo) == 0) {
                        ans = "ERROR";
                        disableBtn();
                    } else {
                        ans = af.fmt(1 / af.castDouble(strInfo));
                    }
                    break;
                case OPPO:
                    ans = af.fmt(-af.castDouble(strInfo));
                    break;
                case LN:
                    // The logarithm is undefined at or below zero, so those inputs give ERROR
                    // before Math.log is called.
                    if (af.castDouble(strInfo) <= 0) {
                        ans = "ERROR";
                        disableBtn();
                    } else {
                        ans = af.fmt(Math.log(af.castDouble(strInfo)));
                    }
                    break;
                case EXP:
                    ans = af.fmt(Math.exp(af.castDouble(strInfo)));
                    break;
                case FCT:
                    // Factorial by repeated multiplication, with valueOne as the accumulator and
                    // reset to NaN afterwards. parseInt rejects text such as "3.5", which the
                    // catch turns into ERROR. "5" gives 120, and a negative whole number gives 1
                    // because the loop never runs.
                    valueOne = 1;
                    for (int x = 1; x <= Integer.parseInt(strInfo); x++) {
                        valueOne *= x;
                    }
                    ans = af.fmt(valueOne);
                    valueOne = Double.NaN;
                    break;
                case RAND:
                    ans = af.fmt(Math.random());
                    break;
                case SIN:
                    ans = af.fmt(Math.sin(Math.toRadians(af.castDouble(strInfo))));
                    break;
                case COS:
                    // Odd multiples of 90 degrees, such as 90, 270 or -450, return exactly 0,
                    // since Math.cos of the converted radians leaves a tiny non-zero value.
                    if (Math.abs(af.castDouble(strInfo)) % 180 == 90) {
                        ans = af.fmt(0);
                    } else {
                        ans = af.fmt(Math.cos(Math.toRadians(af.castDouble(strInfo))));
                    }
                    break;
                case TAN:
                    // Multiples of 180 give 0, and the other multiples of 90 give ERROR instead of
                    // the huge finite values Math.tan returns there. This ERROR is set without
                    // disableBtn; the value-line watcher locks the keypad once it is shown.
                    if (Math.abs(af.castDouble(strInfo)) % 90 == 0) {
                        ans = Math.abs(af.castDouble(strInfo)) % 180 == 0 ? af.fmt(0) : "ERROR";
                    } else {
                        ans = af.fmt(Math.tan(Math.toRadians(af.castDouble(strInfo))));
                    }
                    break;
                case ASIN:
                    // Inverse results are converted back to degrees; input outside -1 to 1 gives
                    // NaN from Math.asin or Math.acos.
                    ans = af.fmt(Math.toDegrees(Math.asin(af.castDouble(strInfo))));
                    break;
                case ACOS:
                    ans = af.fmt(Math.toDegrees(Math.acos(af.castDouble(strInfo))));
                    break;
                case ATAN:
                    ans = af.fmt(Math.toDegrees(Math.atan(af.castDouble(strInfo))));
                    break;
                case SINH:
                    ans = af.fmt(Math.sinh(af.castDouble(strInfo)));
                    break;
                case COSH:
                    ans = af.fmt(Math.cosh(af.castDouble(strInfo)));
                    break;
                case TANH:
                    ans = af.fmt(Math.tanh(af.castDouble(strInfo)));
                    break;
                case ASINH:
                    ans = af.fmt(asinh(af.castDouble(strInfo)));
                    break;
                case ACOSH:
                    ans = af.fmt(acosh(af.castDouble(strInfo)));
                    break;
                case ATANH:
                    ans = af.fmt(atanh(af.castDouble(strInfo)));
                    break;
            }
        } catch (Exception ex) {
            ans = "ERROR";
            disableBtn();
        }
        return ans;
    }

    /**
     * Inverse hyperbolic sine through the logarithm identity, with a real result for every x.
     */
    static double asinh(double x) {
        return Math.log(Math.sqrt(x * x + 1) + x);
    }

    /**
     * Real only for x of 1 or more; below that the square root of a negative gives NaN.
     */
    static double acosh(double x) {
        return Math.log(Math.sqrt(x * x - 1) + x);
    }

    /**
     * Defined for -1 < x < 1. At x = 1 the division by zero gives infinity, and beyond 1 the
     * logarithm of a negative gives NaN.
     */
    static double atanh(double x) {
        return 0.5 * Math.log((1 + x) / (1 - x));
    }

    /**
     * Picks the Html.fromHtml overload by SDK level; FROM_HTML_MODE_LEGACY keeps the behaviour of
     * the older call.
     */
    public static Spanned fromHtml(String html) {
        Spanned result;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            result = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        } else {
            result = Html.fromHtml(html);
        }
        return result;
    }

    /**
     * Shows the bundled tips.html asset in a WebView inside a dialog whose single OK button only
     * closes it.
     */
    public void alertTips() {
        WebView wb = new WebView(this);
        wb.loadUrl("file:///android_asset/tips.html");
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setView(wb);
        alert.setPositiveButton("OK", null);
        alert.show();
    }

    /**
     * Same dialog as alertTips, showing the bundled about.html asset.
     */
    public void alertAbout() {
        WebView wb = new WebView(this);
        wb.loadUrl("file:///android_asset/about.html");
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setView(wb);
        alert.setPositiveButton("OK", null);
        alert.show();
    }

    /**
     * Net present value of the stored cash flows at rate I, used as a percentage. CF0 is taken as
     * is. Each later group is alFR[i] equal payments, discounted by the periods of all earlier
     * groups. At I = 0 nothing is discounted, and each group adds alFR[i] times its flow.
     */
    public String getNPV() {
        double result = 0;
        int cn, pn = 0;
        result = af.castDouble(alCF.get(0).toString());
        for (int i = 1; i <= alCF.size() - 1; i++) {
            // Frequencies are read through toString, so any whole-number entry parses.
            cn = Integer.parseInt(alFR.get(i).toString());
            // pn counts the periods before group i's first payment. Example: I 10, CF0 -100, CF1
            // 60 with frequency 2 gives cn 2 and pn 0, and the term is 100*60/10*(1 - 1.1^-2) =
            // 104.13, so NPV = 4.13.
            pn += Integer.parseInt(alFR.get(i - 1).toString());
            result += I == 0 ? cn * af.castDouble(alCF.get(i).toString()) : 100 * af.castDouble(alCF.get(i).toString()) / I * (1 - Math.pow((1 + I / 100), -cn)) / Math.pow((1 + I / 100), pn);
        }
        return (af.fmt(result));
    }

    /**
     * Present value from the time-value equation, with IY in percent and payments at period ends.
     * A zero rate reduces it to -FV - PMT*N. If an exception occurs, the result stays ERROR.
     */
    public String getPV(double FV, double IY, double N, double PMT) {
        String result = "ERROR";
        try {
            if (IY == 0) {
                // A zero result is returned as the text "0", which also covers -0.0, since it
                // compares equal to 0.
                if (-FV - PMT * N == 0) {
                    result = "0";
                } else {
                    result = (af.fmt((-FV - PMT * N)));
                }
            } else {
                result = af.fmt(-FV / Math.pow((1 + IY / 100), N) - PMT / IY * 100 * (1 - Math.pow((1 / (1 + IY / 100)), N)));
            }
        } catch (Exception ex) {
        }
        return (result);
    }

    /**
     * Future value, the same equation solved for FV. Example: PV -100, IY 10, N 2 and PMT 0 give
     * 100*1.21 = 121; a zero rate gives -PV - PMT*N.
     */
    public String getFV(double PV, double IY, double N, double PMT) {
        String result = "ERROR";
        try {
            if (IY == 0) {
                if (-PV - PMT * N == 0) {
                    result = "0";
                } else {
                    result = (af.fmt((-PV - PMT * N)));
                }
            } else {
                result = af.fmt(-PV * Math.pow((1 + IY / 100), N) - PMT / IY * 100 * (Math.pow((1 + IY / 100), N) - 1));
            }
        } catch (Exception ex) {
        }
        return (result);
    }

    /**
     * Payment per period, the equation solved for PMT. Example: PV 1000, IY 10, N 2 and FV 0 give
     * -(1.21*1000*0.1)/0.21 = -576.19. With a zero rate and N of 0, the double division gives
     * infinity or NaN, not an exception.
     */
    public String getPMT(double PV, double IY, double N, double FV) {
        String result = "ERROR";
        try {
            if (IY == 0) {
                if (-(PV + FV) / N == 0) {
                    result = "0";
                } else {
                    result = (af.fmt((-(PV + FV) / N)));
                }
            } else {
                result = (af.fmt(((-FV - Math.pow((1 + IY / 100), N) * PV) * IY / 100) / (Math.pow((1 + IY / 100), N) - 1)));
            }
        } catch (Exception ex) {
        }
        return (result);
    }

    /**
     * Number of periods, the equation solved for N with logarithms. Example: PV 1000, IY 10, PMT
     * -576.19 and FV 0 give 100*PMT/IY = -5761.9, a ratio of 1.21, and log 1.21 / log 1.1 = 2.
     */
    public String getN(double PV, double IY, double PMT, double FV) {
        String result = "ERROR";
        try {
            if (IY == 0) {
                if (-(PV + FV) / PMT == 0) {
                    result = "0";
                } else {
                    result = (af.fmt((-(PV + FV) / PMT)));
                }
            } else {
                result = af.fmt(Math.log((100 * PMT / IY - FV) / (100 * PMT / IY + PV)) / Math.log(1 + IY / 100));
            }
        } catch (Exception ex) {
        }
        return (result);
    }

    /**
     * Sum of the list, or ERROR for an empty list.
     */
    public String getSum(ArrayList alist) {
        double sum = 0;
        String result = "";
        if (alist.size() == 0) {
            result = "ERROR";
        } else {
            for (int i = 0; i <= alist.size() - 1; i++) {
                sum += af.castDouble(alist.get(i).toString());
            }
            result = af.fmt(sum);
        }
        return (result);
    }

    /**
     * Sum of squares of the list, or ERROR for an empty list.
     */
    public String getSumsq(ArrayList alist) {
        double sum = 0;
        String result = "";
        if (alist.size() == 0) {
            result = "ERROR";
        } else {
            for (int i = 0; i <= alist.size() - 1; i++) {
                sum += Math.pow(af.castDouble(alist.get(i).toString()), 2);
            }
            result = af.fmt(sum);
        }
        return (result);
    }

    /**
     * Mean of the list, or ERROR for an empty list, which also avoids dividing by zero.
     */
    public String getAvg(ArrayList alist) {
        double sum = 0;
        String result = "";
        if (alist.size() == 0) {
            result = "ERROR";
        } else {
            for (int i = 0; i <= alist.size() - 1; i++) {
                sum += af.castDouble(alist.get(i).toString());
            }
            result = af.fmt(sum / alist.size());
        }
        return (result);
    }

    /**
     * Needs at least two values, since it divides by n - 1. Example: {2, 4} has mean 3 and squared
     * deviations summing to 2, giving sqrt(2/1) = 1.414; getPopStd divides by n instead and gives
     * 1.
     */
    public String getSampleStd(ArrayList alist) {
        double sstd = 0;
        String result = "";
        if (alist.size() <= 1) {
            result = "ERROR";
        } else {
            // The mean is taken from getAvg's formatted text, so the deviations use the displayed
            // mean rather than the raw quotient.
            double avg = af.castDouble(getAvg(alist));
            for (int i = 0; i <= alist.size() - 1; i++) {
                sstd += Math.pow(af.castDouble(alist.get(i).toString()) - avg, 2);
            }
            sstd = Math.sqrt(sstd / (alist.size() - 1));
            result = af.fmt(sstd);
        }
        return (result);
    }

    /**
     * Population standard deviation, dividing by n; a single value gives 0, and an empty list
     * gives ERROR.
     */
    public String getPopStd(ArrayList alist) {
        double pstd = 0;
        String result = "";
        if (alist.size() == 0) {
            result = "ERROR";
        } else {
            double avg = af.castDouble(getAvg(alist));
            for (int i = 0; i <= alist.size() - 1; i++) {
                pstd += Math.pow(af.castDouble(alist.get(i).toString()) - avg, 2);
            }
            pstd = Math.sqrt(pstd / (alist.size()));
            result = af.fmt(pstd);
        }
        return (result);
    }

    /**
     * Builds a new Regression from the X and Y lists and strMeth on every call, so each result
     * reflects the current data. Only an empty X list gives ERROR here.
     */
    public String getReg(Param param) {
        double result = 0;
        String ans = "";
        if (alX.size() == 0) {
            ans = "ERROR";
        } else {
            Regression regression = new Regression(alX, alY, strMeth);
            switch (param) {
                case Intercept:
                    result = regression.geta();
                    break;
                case Slope:
                    result = regression.getb();
                    break;
                case R:
                    result = regression.r();
                    break;
                case sumxy:
                    result = regression.sumxy();
                    break;
                case predictX:
                    result = regression.predictX(yd);
                    break;
                case predictY:
                    result = regression.predictY(xd);
                    break;
                case sumx:
                    result = regression.sumx();
                    break;
                case sumy:
                    result = regression.sumy();
                    break;
                case sumx2:
                    result = regression.sumx2();
                    break;
                case sumy2:
                    result = regression.sumy2();
                    break;
                case xbar:
                    result = regression.xbar();
                    break;
                case ybar:
                    result = regression.ybar();
                    break;
                case xsstd:
                    result = regression.xsstd();
                    break;
                case ysstd:
                    result = regression.ysstd();
                    break;
                case xpstd:
                    result = regression.xpstd();
                    break;
                case ypstd:
                    result = regression.ypstd();
                    break;
            }
            ans = af.fmt(result);
        }
        return (ans);
    }

    /**
     * Solves for the rate in percent, or returns ERROR. Inputs are rejected up front when N is not
     * positive, when PV, PMT and FV are all positive or all negative, or when any two of them are
     * zero.
     */
    public String getIY(double PV, double N, double PMT, double FV) {
        String result = "ERROR";
        if (N <= 0 || PV > 0 && PMT > 0 && FV > 0 || PV < 0 && PMT < 0 && FV < 0 || PV == 0 && PMT == 0 || PV == 0 && FV == 0 || PMT == 0 && FV == 0) {
            return result;
        } else {
            try {
                Function2D f1 = getObjectFunction1(PV, N, PMT, FV);
                Function2D f2 = getObjectFunction2();
                // Accuracy 1E-6, with up to 1000 iterations per try and 10000 in total; getIRR
                // uses the same settings but a total of 1000.
                NewtonRaphson2D nr2D = new NewtonRaphson2D(f1, f2).accuracy(1E-6).iterationsPerTry(1000).iterationsTotal(10000);
                result = solve(f1, f2, nr2D, 1);
            } catch (Exception e) {
                result = "ERROR";
            }
        }
        return (result);
    }

    // Time-value-of-money equation in the rate (input.x, in percent); its root is I/Y
    private static Function2D getObjectFunction1(final double PV, final double N, final double PMT, final double FV) {
        return new Function2D() {
            @Override
            public Double evaluate(final Vector2D input) {
                // The equation is multiplied through by the growth factor rather than divided by
                // it. Example: PV -100, N 1, PMT 0 and FV 110 at x = 10 give 1.1*(0 - 100) + 110 -
                // 0 = 0.
                return Math.pow((1 + input.x / 100), N) * (PMT / input.x * 100 + PV) + FV - PMT / input.x * 100;
            }
        };
    }

    /**
     * Returns y, so the second equation y = 0 fixes that coordinate and the two-dimensional solver
     * reduces to the one-variable root in x.
     */
    private static Function2D getObjectFunction2() {
        return new Function2D() {
            @Override
            public Double evaluate(final Vector2D input) {
                return input.y;
            }
        };
    }

    /**
     * Built from PV, N, PMT and FV like getObjectFunction1, but with input.x + 1 as the growth
     * factor and no division by 100.
     */
    private static Function2D getDerivativeFunction11(final double PV, final double N, final double PMT, final double FV) {
        return new Function2D() {
            @Override
            public Double evaluate(final Vector2D input) {
                return PV * N * Math.pow(input.x + 1, N - 1) + PMT / Math.pow(input.x, 2) - PMT / Math.pow(input.x, 2) * Math.pow(input.x + 1, N) + PMT * N * Math.pow(input.x + 1, N - 1) / input.x;
            }
        };
    }

    /**
     * Partial derivative of the first function in y, which is zero because that function ignores
     * y.
     */
    private static Function2D getDerivativeFunction12() {
        return new Function2D() {
            @Override
            public Double evaluate(final Vector2D input) {
                return 0.0;
            }
        };
    }

    /**
     * Partial derivative of the second function, y, in x, which is zero.
     */
    private static Function2D getDerivativeFunction21() {
        return new Function2D() {
            @Override
            public Double evaluate(final Vector2D input) {
                return 0.0;
            }
        };
    }

    /**
     * Partial derivative of the second function, y, in y, which is one.
     */
    private static Function2D getDerivativeFunction22() {
        return new Function2D() {
            @Override
            public Double evaluate(final Vector2D input) {
                return 1.0;
            }
        };
    }

    /**
     * Internal rate of return of the stored cash flows, in percent, or ERROR.
     */
    public String getIRR() {
        String result = "ERROR";
        int positives = 0, negatives = 0, zeros = 0;
        if (alCF.size() <= 1) {
            return result;
        } else if (alCF.size() == 2) {
            // With exactly two flows, a zero CF0 or two flows of the same sign give ERROR.
            // Otherwise the result comes from a closed form, without iteration, in percent like
            // the solver's.
            if (af.castDouble(alCF.get(0).toString()) == 0) {
                return result;
            } else if (af.castDouble(alCF.get(0).toString()) > 0 && af.castDouble(alCF.get(1).toString()) > 0 || af.castDouble(alCF.get(0).toString()) < 0 && af.castDouble(alCF.get(1).toString()) < 0) {
                return result;
            } else {
                // Example: CF0 -100 and CF1 110 give (110/100 - 1)*100 = 10. CF1's frequency does
                // not enter this formula.
                return af.fmt((Math.abs(af.castDouble(alCF.get(1).toString()) / af.castDouble(alCF.get(0).toString())) - 1) * 100);
            }
        } else {
            // The cash flows need at least one positive and one negative value
            for (int i = 0; i < alCF.size(); i++) {
                if (af.castDouble(alCF.get(i).toString()) > 0) {
                    positives++;
                } else if (af.castDouble(alCF.get(i).toString()) < 0) {
                    negatives++;
                } else {
                    zeros++;
                }
            }
            if (positives == 0 || negatives == 0) {
                return result;
            } else {
                try {
                    // The root of getObjectFunctionNPV in x is the rate at which the NPV of the
                    // flows is zero.
                    Function2D f1 = getObjectFunctionNPV();
                    Function2D f2 = getObjectFunction2();
                    NewtonRaphson2D nr2D = new NewtonRaphson2D(f1, f2).accuracy(1E-6).iterationsPerTry(1000).iterationsTotal(1000);
                    result = solve(f1, f2, nr2D, 1);
                } catch (Exception e) {
                    result = "ERROR";
                }
            }
        }
        return (result);
    }

    // NPV of the stored cash flows as a function of the rate (input.x, in percent)
    public Function2D getObjectFunctionNPV() {
        return new Function2D() {
            @Override
            public Double evaluate(final Vector2D input) {
                // alCF and alFR are read on every evaluation, so the solver sees the lists as they
                // are while it runs. The formula matches getNPV's for a non-zero I, with input.x in
                // place of I. getNPV's I = 0 case is not needed: NewtonRaphson2D never evaluates at 0.
                double result = 0;
                int cn, pn = 0;
                result = af.castDouble(alCF.get(0).toString());
                // Example: CF0 -100 and CF1 110 with frequency 1 at x = 10 give 100*110/10*(1 -
                // 1/1.1) = 100, and -100 + 100 = 0, so 10 is the root.
                for (int i = 1; i <= alCF.size() - 1; i++) {
                    cn = Integer.parseInt(alFR.get(i).toString());
                    pn += Integer.parseInt(alFR.get(i - 1).toString());
                    result += 100 * af.castDouble(alCF.get(i).toString()) / input.x * (1 - Math.pow((1 + input.x / 100), -cn)) / Math.pow((1 + input.x / 100), pn);
                }
                return result;
            }
        };
    }

    /**
     * Runs the solver repetitions times, keeps the last answer and returns its text; both callers
     * pass 1 and turn any exception into ERROR.
     */
    private static String solve(Function2D f1, Function2D f2, NewtonRaphson2D nr2D, int repetitions) {
        Vector2D result = null;
        for (int i = 0; i < repetitions; i++) {
            result = nr2D.solve();
        }
        return (result.toString());
    }
}
