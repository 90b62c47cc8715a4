/*
 * Hosts one frame that shows a child list fragment and, on request, an add or edit child fragment
 * on top of it, with the toolbar title following the mode. The KFromRideNow extra switches the
 * screen from managing children to selecting them. In that mode the flag is passed to the list
 * fragment, and onSelectingChild returns the chosen ids to the caller with RESULT_OK. The add
 * fragment is pushed onto the back stack, so going back pops to the list. Its detach callback with
 * the name add_child restores the default title.
 */
package torderio.hlstaxi.ui;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import torderio.hlstaxi.R;
import torderio.hlstaxi.adapters.ChildAdapter;
import torderio.hlstaxi.base.BaseActivity;
import torderio.hlstaxi.callbacks.ChildCallBacks;
import torderio.hlstaxi.databinding.ActivityChildsBinding;
import torderio.hlstaxi.fragments.FragmentAddChild;
import torderio.hlstaxi.fragments.FragmentChildList;
import torderio.hlstaxi.models.AllAddedChild;

import java.util.ArrayList;

public class ActivityManageChild extends BaseActivity implements ChildCallBacks, ChildAdapter.OnClickingPopUpMenu, FragmentChildList.OnChildSelected
{
    private ActivityChildsBinding binding;
    /**
     * Read by both setToolDefaultText and replaceFragmentWithChildList, so onCreate must set it
     * from the extras before either of them runs.
     */
    Boolean isFromRideNow = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_childs);
        // Without extras, isFromRideNow stays false and the screen opens in manage mode.
        if(getIntent().getExtras() != null)
        {
            isFromRideNow = getIntent().getExtras().getBoolean("KFromRideNow");
        }
        setToolDefaultText();
        binding.toolbar.toolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        replaceFragmentWithChildList(new FragmentChildList());
    }
    private void setToolDefaultText()
    {
        if(isFromRideNow)
            binding.toolbar.toolbarTitle.setText(getString(R.string.text_select_child));
        else
            binding.toolbar.toolbarTitle.setText(getString(R.string.text_manage_child));
    }

    /**
     * The add fragment gets isEdited and childData in its arguments, and childData is null when
     * adding. Putting the transaction on the back stack lets back return to the list.
     */
    private void replaceFragmentWithAddChild(Fragment fragment,Boolean isEditing, AllAddedChild.UserBean.ChildsBean childData)
    {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isEdited", isEditing);
        bundle.putParcelable("childData", childData);
        fragment.setArguments(bundle);
        getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(R.anim.slide_in_left,R.anim.slide_out_right)
                .replace(R.id.frame_child, fragment)
                .addToBackStack(null)
                .commit();

    }
    /**
     * The list is not put on the back stack, so it stays the base screen of the frame.
     */
    private void replaceFragmentWithChildList(Fragment fragment)
    {
        // In manage mode the list fragment gets no arguments at all.
        if(isFromRideNow)
        {
            Bundle bundle = new Bundle();
            bundle.putBoolean("fromRideNow",isFromRideNow);
            fragment.setArguments(bundle);
        }
        getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(0,R.anim.slide_out_left)
                .replace(R.id.frame_child, fragment)
                .commit();
    }

    @Override
    public void setAddChildFragment()
    {
        replaceFragmentWithAddChild(new FragmentAddChild(), false, null);
        binding.toolbar.toolbarTitle.setText("Add Child");
    }

    @Override
    public void onClickingEditOption(AllAddedChild.UserBean.ChildsBean childData) {
        replaceFragmentWithAddChild(new FragmentAddChild(), true, childData);
        binding.toolbar.toolbarTitle.setText("Edit Child");
    }

    @Override
    public void onSelectingChild(ArrayList<Integer> childId)
    {
        Intent intent = new Intent();
        // The ids go under the child key as an ArrayList of Integer.
        intent.putExtra("child", childId);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onFragmentDetach(String fragmentName)
    {
        if(fragmentName.equalsIgnoreCase("add_child"))
        {
            setToolDefaultText();
        }
    }
}
