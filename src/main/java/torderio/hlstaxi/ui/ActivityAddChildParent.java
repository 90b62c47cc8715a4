/*
 * Runs a two-step setup in one frame: first a parent form fragment, then a child form once the
 * server returns the saved user. The kEditParent extra is passed on to the parent fragment; in
 * edit mode the screen closes after saving instead of moving to the child form. The guardian-saved
 * flag survives recreation and decides where back leads.
 */
package torderio.hlstaxi.ui;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;

import torderio.hlstaxi.R;
import torderio.hlstaxi.base.BaseActivity;
import torderio.hlstaxi.database.UserDAO;
import torderio.hlstaxi.dialogs.ErrorDialog;
import torderio.hlstaxi.fragments.FragmentAddChild;
import torderio.hlstaxi.fragments.FragmentAddParent;
import torderio.hlstaxi.helpers.IntentHelper;
import torderio.hlstaxi.models.User;

/**
 * Class to add parent and child both
 */
public class ActivityAddChildParent extends BaseActivity {
    /**
     * Used both as the intent extra read here and as the argument key handed to the parent
     * fragment.
     */
    public static final String kEditParent = "edit_parent";

    private boolean editParent;
    /**
     * Set once the parent is saved; from then on, back opens the dashboard instead of returning to
     * the previous screen.
     */
    private boolean isGuardianAdded = false;
    private static final String kGuardianAdded = "guardian_added";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_child_parent);

        editParent = getIntent().getBooleanExtra(kEditParent, false);

        // A recreated screen keeps the form it had restored, and whether the guardian was saved.
        if (savedInstanceState != null) {
            isGuardianAdded = savedInstanceState.getBoolean(kGuardianAdded);
            return;
        }

        Bundle b = new Bundle();
        b.putBoolean(kEditParent, editParent);
        FragmentAddParent fragmentAddParent = new FragmentAddParent();
        fragmentAddParent.setArguments(b);

        setFragment(fragmentAddParent);

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(kGuardianAdded, isGuardianAdded);
    }

    private void setFragment(Fragment fragment) {
        // commitAllowingStateLoss lets the delayed child replacement commit even after the
        // activity state has been saved, where a plain commit would throw.
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.slide_in_from_bottom, R.anim.slide_out_to_top)
                .replace(R.id.frame_child_parent, fragment)
                .commitAllowingStateLoss();
    }

    @Override
    public void onTaskSuccess(Object result) {
        super.onTaskSuccess(result);

        // A user object means the parent was saved. When editing, the screen closes; otherwise the
        // child form replaces it after 225 ms instead of within this callback, unless the screen
        // is closing by then.
        if (result instanceof User.UserBean) {
            User.UserBean userBean = (User.UserBean) result;

            isGuardianAdded = true;

            UserDAO.getInstance().saveUser(userBean);

            if (editParent) {
                makeToast("Details successfully updated");
                setResult(RESULT_OK);
                finish();
            } else {

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isFinishing())
                            setFragment(new FragmentAddChild());
                    }
                }, 225);
            }
        } else {
            // Any other result takes the back path, which goes to the dashboard if the guardian is
            // already saved.
            onBackPressed();
        }

    }

    @Override
    public void onTaskError(String error) {
        dismissLoader();
        ErrorDialog.show(this, error);
    }

    @Override
    public void onBackPressed() {
        if (isGuardianAdded) {
            startActivity(IntentHelper.getDashboard(this));
            finish();
        } else {
            super.onBackPressed();
        }
    }
}
