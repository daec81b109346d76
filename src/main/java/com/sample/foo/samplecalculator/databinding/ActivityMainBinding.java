/*
 * Binds the calculator's main layout to typed view fields. A static table gives each view id in
 * the layout a slot index. The constructor asks the data-binding base class to walk the inflated
 * tree and fill a 75-slot array by those indices, then casts each slot into a public final field.
 * The static inflate and bind factories are the entry points, and bind checks the root view's tag
 * before building the object. One long of dirty bits, guarded by synchronizing on the instance,
 * tracks whether a rebind is pending; because no variables are bound, running the bindings only
 * clears those bits.
 */
package com.sample.foo.samplecalculator.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sample.foo.samplecalculator.R;

/**
 * Holds one field per mapped view so callers can reach views directly instead of looking each one
 * up by id; every field is assigned exactly once, in the constructor.
 */
public class ActivityMainBinding extends ViewDataBinding {

    /**
     * Null tells mapBindings that this layout has no included sub-layouts whose bindings must also
     * be mapped.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps an R.id value to its slot in the array that mapBindings fills. Slot 0 is not listed
     * because it holds the root view, which the constructor reads from bindings[0].
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Each index here must be unique and below 75, the array size passed to mapBindings, and
        // must match the index the constructor reads; for example, linearTop's id goes to slot 1
        // and is read back from bindings[1].
        sViewsWithIds.put(R.id.linearTop, 1);
        sViewsWithIds.put(R.id.noteTextView, 2);
        sViewsWithIds.put(R.id.noteTextView2, 3);
        sViewsWithIds.put(R.id.noteTextView3, 4);
        sViewsWithIds.put(R.id.preTextView, 5);
        sViewsWithIds.put(R.id.infoTextView, 6);
        sViewsWithIds.put(R.id.detailTextView, 7);
        sViewsWithIds.put(R.id.linearBottom, 8);
        sViewsWithIds.put(R.id.linearB4, 9);
        sViewsWithIds.put(R.id.buttonSecond, 10);
        sViewsWithIds.put(R.id.buttonEnter, 11);
        sViewsWithIds.put(R.id.buttonPrevious, 12);
        sViewsWithIds.put(R.id.buttonNext, 13);
        sViewsWithIds.put(R.id.buttonONOFF, 14);
        sViewsWithIds.put(R.id.linearB3, 15);
        sViewsWithIds.put(R.id.buttonCPT, 16);
        sViewsWithIds.put(R.id.buttonCF, 17);
        sViewsWithIds.put(R.id.buttonNPV, 18);
        sViewsWithIds.put(R.id.buttonIRR, 19);
        sViewsWithIds.put(R.id.buttonBack, 20);
        sViewsWithIds.put(R.id.linearB2, 21);
        sViewsWithIds.put(R.id.buttonPV, 22);
        sViewsWithIds.put(R.id.buttonPMT, 23);
        sViewsWithIds.put(R.id.buttonN, 24);
        sViewsWithIds.put(R.id.buttonIY, 25);
        sViewsWithIds.put(R.id.buttonFV, 26);
        sViewsWithIds.put(R.id.linearB1, 27);
        sViewsWithIds.put(R.id.buttonPct, 28);
        sViewsWithIds.put(R.id.buttonSqrt, 29);
        sViewsWithIds.put(R.id.buttonSquare, 30);
        sViewsWithIds.put(R.id.buttonReverse, 31);
        sViewsWithIds.put(R.id.buttonMenu, 32);
        sViewsWithIds.put(R.id.linear0A, 33);
        sViewsWithIds.put(R.id.hypTextView, 34);
        sViewsWithIds.put(R.id.sinTextView, 35);
        sViewsWithIds.put(R.id.cosTextView, 36);
        sViewsWithIds.put(R.id.tanTextView, 37);
        sViewsWithIds.put(R.id.randTextView, 38);
        sViewsWithIds.put(R.id.linear0, 39);
        sViewsWithIds.put(R.id.buttonINV, 40);
        sViewsWithIds.put(R.id.buttonLeftB, 41);
        sViewsWithIds.put(R.id.buttonRightB, 42);
        sViewsWithIds.put(R.id.buttonyX, 43);
        sViewsWithIds.put(R.id.buttonDivide, 44);
        sViewsWithIds.put(R.id.linear1A, 45);
        sViewsWithIds.put(R.id.expTextView, 46);
        sViewsWithIds.put(R.id.dataTextView, 47);
        sViewsWithIds.put(R.id.statTextView, 48);
        sViewsWithIds.put(R.id.setTextView, 49);
        sViewsWithIds.put(R.id.factTextView, 50);
        sViewsWithIds.put(R.id.linear1, 51);
        sViewsWithIds.put(R.id.buttonLn, 52);
        sViewsWithIds.put(R.id.buttonSeven, 53);
        sViewsWithIds.put(R.id.buttonEight, 54);
        sViewsWithIds.put(R.id.buttonNine, 55);
        sViewsWithIds.put(R.id.buttonMultiply, 56);
        sViewsWithIds.put(R.id.linear2, 57);
        sViewsWithIds.put(R.id.buttonnPr, 58);
        sViewsWithIds.put(R.id.buttonFour, 59);
        sViewsWithIds.put(R.id.buttonFive, 60);
        sViewsWithIds.put(R.id.buttonSix, 61);
        sViewsWithIds.put(R.id.buttonSubtract, 62);
        sViewsWithIds.put(R.id.linear3, 63);
        sViewsWithIds.put(R.id.buttonnCr, 64);
        sViewsWithIds.put(R.id.buttonOne, 65);
        sViewsWithIds.put(R.id.buttonTwo, 66);
        sViewsWithIds.put(R.id.buttonThree, 67);
        sViewsWithIds.put(R.id.buttonAdd, 68);
        sViewsWithIds.put(R.id.linear4, 69);
        sViewsWithIds.put(R.id.buttonClear, 70);
        sViewsWithIds.put(R.id.buttonZero, 71);
        sViewsWithIds.put(R.id.buttonDot, 72);
        sViewsWithIds.put(R.id.buttonOpposite, 73);
        // The highest index, 74, is the last slot of the 75-entry array; a new view needs index 75
        // and a larger size in the mapBindings call.
        sViewsWithIds.put(R.id.buttonEqual, 74);
    }
    // dirty flag
    private long mDirtyFlags = -1L;
    // views
    public final android.widget.LinearLayout activityMain;
    /**
     * Button fields are read from the slot that the static table gave their id; if the table and
     * constructor indices disagree, the cast hits the wrong view and can throw ClassCastException.
     */
    public final android.widget.Button buttonAdd;
    public final android.widget.Button buttonBack;
    public final android.widget.Button buttonCF;
    public final android.widget.Button buttonCPT;
    public final android.widget.Button buttonClear;
    public final android.widget.Button buttonDivide;
    public final android.widget.Button buttonDot;
    public final android.widget.Button buttonEight;
    public final android.widget.Button buttonEnter;
    public final android.widget.Button buttonEqual;
    public final android.widget.Button buttonFV;
    public final android.widget.Button buttonFive;
    public final android.widget.Button buttonFour;
    public final android.widget.Button buttonINV;
    public final android.widget.Button buttonIRR;
    public final android.widget.Button buttonIY;
    public final android.widget.Button buttonLeftB;
    public final android.widget.Button buttonLn;
    public final android.widget.Button buttonMenu;
    public final android.widget.Button buttonMultiply;
    public final android.widget.Button buttonN;
    public final android.widget.Button buttonNPV;
    public final android.widget.Button buttonNext;
    public final android.widget.Button buttonNine;
    public final android.widget.Button buttonONOFF;
    public final android.widget.Button buttonOne;
    public final android.widget.Button buttonOpposite;
    public final android.widget.Button buttonPMT;
    public final android.widget.Button buttonPV;
    public final android.widget.Button buttonPct;
    public final android.widget.Button buttonPrevious;
    public final android.widget.Button buttonReverse;
    public final android.widget.Button buttonRightB;
    public final android.widget.Button buttonSecond;
    public final android.widget.Button buttonSeven;
    public final android.widget.Button buttonSix;
    public final android.widget.Button buttonSqrt;
    public final android.widget.Button buttonSquare;
    public final android.widget.Button buttonSubtract;
    public final android.widget.Button buttonThree;
    public final android.widget.Button buttonTwo;
    public final android.widget.Button buttonZero;
    public final android.widget.Button buttonnCr;
    public final android.widget.Button buttonnPr;
    public final android.widget.Button buttonyX;
    /**
     * TextView fields follow the same slot rule as the buttons, and each cast must match the
     * view's actual class in the layout.
     */
    public final android.widget.TextView cosTextView;
    public final android.widget.TextView dataTextView;
    public final android.widget.TextView detailTextView;
    public final android.widget.TextView expTextView;
    public final android.widget.TextView factTextView;
    public final android.widget.TextView hypTextView;
    public final android.widget.TextView infoTextView;
    /**
     * LinearLayout fields are the row and group containers, also read by slot; mapping a
     * container's id lets code reach it even though no binding expression uses it.
     */
    public final android.widget.LinearLayout linear0;
    public final android.widget.LinearLayout linear0A;
    public final android.widget.LinearLayout linear1;
    public final android.widget.LinearLayout linear1A;
    public final android.widget.LinearLayout linear2;
    public final android.widget.LinearLayout linear3;
    public final android.widget.LinearLayout linear4;
    public final android.widget.LinearLayout linearB1;
    public final android.widget.LinearLayout linearB2;
    public final android.widget.LinearLayout linearB3;
    public final android.widget.LinearLayout linearB4;
    public final android.widget.LinearLayout linearBottom;
    public final android.widget.LinearLayout linearTop;
    public final android.widget.TextView noteTextView;
    public final android.widget.TextView noteTextView2;
    public final android.widget.TextView noteTextView3;
    public final android.widget.TextView preTextView;
    public final android.widget.TextView randTextView;
    public final android.widget.TextView setTextView;
    public final android.widget.TextView sinTextView;
    public final android.widget.TextView statTextView;
    public final android.widget.TextView tanTextView;


    /**
     * Must run on a root inflated from activity_main, which bind checks through the tag before
     * calling here. The 0 passed to the base class is the number of observable fields tracked,
     * which agrees with onFieldChange handling none.
     */
    public ActivityMainBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // mapBindings walks the root and its descendants and places each view whose id is in
        // sViewsWithIds at that index, with the root at index 0. A view missing from the tree
        // leaves its slot null, so the matching field would be null.
        final Object[] bindings = mapBindings(bindingComponent, root, 75, sIncludes, sViewsWithIds);
        this.activityMain = (android.widget.LinearLayout) bindings[0];
        // Clears the root's layout marker tag once mapping is done; setRootTag below then links
        // this binding to the root view.
        this.activityMain.setTag(null);
        // Worked example: the static table maps R.id.buttonAdd to 68, so the Add button is read
        // from bindings[68].
        this.buttonAdd = (android.widget.Button) bindings[68];
        this.buttonBack = (android.widget.Button) bindings[20];
        this.buttonCF = (android.widget.Button) bindings[17];
        this.buttonCPT = (android.widget.Button) bindings[16];
        this.buttonClear = (android.widget.Button) bindings[70];
        this.buttonDivide = (android.widget.Button) bindings[44];
        this.buttonDot = (android.widget.Button) bindings[72];
        this.buttonEight = (android.widget.Button) bindings[54];
        this.buttonEnter = (android.widget.Button) bindings[11];
        this.buttonEqual = (android.widget.Button) bindings[74];
        this.buttonFV = (android.widget.Button) bindings[26];
        this.buttonFive = (android.widget.Button) bindings[60];
        this.buttonFour = (android.widget.Button) bindings[59];
        this.buttonINV = (android.widget.Button) bindings[40];
        this.buttonIRR = (android.widget.Button) bindings[19];
        this.buttonIY = (android.widget.Button) bindings[25];
        this.buttonLeftB = (android.widget.Button) bindings[41];
        this.buttonLn = (android.widget.Button) bindings[52];
        this.buttonMenu = (android.widget.Button) bindings[32];
        this.buttonMultiply = (android.widget.Button) bindings[56];
        this.buttonN = (android.widget.Button) bindings[24];
        this.buttonNPV = (android.widget.Button) bindings[18];
        this.buttonNext = (android.widget.Button) bindings[13];
        this.buttonNine = (android.widget.Button) bindings[55];
        this.buttonONOFF = (android.widget.Button) bindings[14];
        this.buttonOne = (android.widget.Button) bindings[65];
        this.buttonOpposite = (android.widget.Button) bindings[73];
        this.buttonPMT = (android.widget.Button) bindings[23];
        this.buttonPV = (android.widget.Button) bindings[22];
        this.buttonPct = (android.widget.Button) bindings[28];
        this.buttonPrevious = (android.widget.Button) bindings[12];
        this.buttonReverse = (android.widget.Button) bindings[31];
        this.buttonRightB = (android.widget.Button) bindings[42];
        this.buttonSecond = (android.widget.Button) bindings[10];
        this.buttonSeven = (android.widget.Button) bindings[53];
        this.buttonSix = (android.widget.Button) bindings[61];
        this.buttonSqrt = (android.widget.Button) bindings[29];
        this.buttonSquare = (android.widget.Button) bindings[30];
        this.buttonSubtract = (android.widget.Button) bindings[62];
        this.buttonThree = (android.widget.Button) bindings[67];
        this.buttonTwo = (android.widget.Button) bindings[66];
        this.buttonZero = (android.widget.Button) bindings[71];
        this.buttonnCr = (android.widget.Button) bindings[64];
        this.buttonnPr = (android.widget.Button) bindings[58];
        this.buttonyX = (android.widget.Button) bindings[43];
        this.cosTextView = (android.widget.TextView) bindings[36];
        this.dataTextView = (android.widget.TextView) bindings[47];
        this.detailTextView = (android.widget.TextView) bindings[7];
        this.expTextView = (android.widget.TextView) bindings[46];
        this.factTextView = (android.widget.TextView) bindings[50];
        this.hypTextView = (android.widget.TextView) bindings[34];
        this.infoTextView = (android.widget.TextView) bindings[6];
        this.linear0 = (android.widget.LinearLayout) bindings[39];
        this.linear0A = (android.widget.LinearLayout) bindings[33];
        this.linear1 = (android.widget.LinearLayout) bindings[51];
        this.linear1A = (android.widget.LinearLayout) bindings[45];
        this.linear2 = (android.widget.LinearLayout) bindings[57];
        this.linear3 = (android.widget.LinearLayout) bindings[63];
        this.linear4 = (android.widget.LinearLayout) bindings[69];
        this.linearB1 = (android.widget.LinearLayout) bindings[27];
        this.linearB2 = (android.widget.LinearLayout) bindings[21];
        this.linearB3 = (android.widget.LinearLayout) bindings[15];
        this.linearB4 = (android.widget.LinearLayout) bindings[9];
        this.linearBottom = (android.widget.LinearLayout) bindings[8];
        this.linearTop = (android.widget.LinearLayout) bindings[1];
        this.noteTextView = (android.widget.TextView) bindings[2];
        this.noteTextView2 = (android.widget.TextView) bindings[3];
        this.noteTextView3 = (android.widget.TextView) bindings[4];
        this.preTextView = (android.widget.TextView) bindings[5];
        this.randTextView = (android.widget.TextView) bindings[38];
        this.setTextView = (android.widget.TextView) bindings[49];
        this.sinTextView = (android.widget.TextView) bindings[35];
        this.statTextView = (android.widget.TextView) bindings[48];
        this.tanTextView = (android.widget.TextView) bindings[37];
        // Must follow all field assignments, because invalidateAll right after requests a rebind
        // that assumes the binding is fully built.
        setRootTag(root);
        // Sets the dirty bit and schedules the first executeBindings pass.
        invalidateAll();
    }

    /**
     * Replaces the flags with 0x1 under the instance lock, then calls requestRebind after leaving
     * the synchronized block, so a later executeBindings sees pending work.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Returns true for any non-zero flag value, e.g. 0x1 right after invalidateAll, or -1 if
     * checked before the constructor finishes, and false once executeBindings has reset the flags
     * to 0.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Ignores both the id and the value and returns false for every call, so callers are told no
     * variable was accepted.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = false;
            return variableSet;
    }

    /**
     * Always returns false, so a change reported for any field never marks this binding dirty or
     * triggers a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Takes a snapshot of the flags and zeroes them under the lock; no values are then written to
     * the views, so in effect a pass only makes hasPendingBindings return false.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    /**
     * Same as the four-argument inflate, using the process-wide default binding component.
     */
    public static ActivityMainBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * DataBindingUtil inflates R.layout.activity_main under the given parent and returns its
     * binding; with attachToRoot true the new view is added to root, as with LayoutInflater.
     */
    public static ActivityMainBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivityMainBinding)DataBindingUtil.<ActivityMainBinding>inflate(inflater, R.layout.activity_main, root, attachToRoot, bindingComponent);
    }
    /**
     * Inflates with no parent, using the default binding component.
     */
    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with a null parent and attachToRoot false, so the layout's root layout params are
     * not resolved against any parent; the new view then goes through bind, including its tag
     * check.
     */
    public static ActivityMainBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_main, null, false), bindingComponent);
    }
    /**
     * Same as the two-argument bind, using the default binding component.
     */
    public static ActivityMainBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Accepts only a view whose tag equals "layout/activity_main_0". A view from another layout,
     * or one with a null tag, fails the equals check, and the RuntimeException message shows the
     * tag found, e.g. "null".
     */
    public static ActivityMainBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/activity_main_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        // Builds a new binding each time, remapping the views and clearing the root tag as the
        // constructor does.
        return new ActivityMainBinding(bindingComponent, view);
    }
}
