/*
 * Loads the user's children from "child/show" and lists them through a ChildAdapter, which is
 * created on the first response and refreshed on later ones. When the fragment has arguments, a
 * submit button passes the selected child ids to the host activity through OnChildSelected. The
 * add-child row asks a host implementing ChildCallBacks to show the add-child screen. Any
 * successful response that is not the child list triggers a fresh fetch.
 */
package torderio.hlstaxi.fragments;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import torderio.hlstaxi.R;
import torderio.hlstaxi.adapters.ChildAdapter;
import torderio.hlstaxi.base.BaseFragmentV4;
import torderio.hlstaxi.callbacks.ChildCallBacks;
import torderio.hlstaxi.databinding.FragmentChildListBinding;
import torderio.hlstaxi.models.AllAddedChild;
import torderio.hlstaxi.network.Api;

import java.util.ArrayList;
import java.util.HashMap;

public class FragmentChildList extends BaseFragmentV4 {

    private FragmentChildListBinding binding;
    private ChildAdapter adapter;
    /**
     * Read from the "fromRideNow" argument. It reaches the adapter only when the adapter is first
     * created, so later changes have no effect on it.
     */
    Boolean isFromRideNow=false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding= DataBindingUtil.inflate(inflater,R.layout.fragment_child_list,container,false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        getAllAddedChild();
        if(getArguments()!=null){
            isFromRideNow=getArguments().getBoolean("fromRideNow");
            // Any arguments bundle shows the submit button, even one without "fromRideNow", in
            // which case the flag reads false.
            binding.btnPickChildSbmt.setVisibility(View.VISIBLE);
            binding.btnPickChildSbmt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The selection is forwarded only if at least one child is chosen and the host
                    // implements OnChildSelected. Before the list has loaded, none is chosen.
                    if(adapter != null && adapter.getChildIds().size()>0){
                        if(getActivity() instanceof OnChildSelected){
                            ((OnChildSelected)getActivity()).onSelectingChild(adapter.getChildIds());
                        }
                    }else {
                        Toast.makeText(getActivity(), "Select at least 1 child", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

        binding.rootAddChild.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(getActivity() instanceof ChildCallBacks){
                    ((ChildCallBacks)getActivity()).setAddChildFragment();
                }
            }
        });
    }

    /*
  * Method is used for fetch all added child
  * */
    private void getAllAddedChild() {
        // The fetch is skipped while the fragment is detached.
        if (getActivity() == null) return;
        HashMap<String, String> params = new HashMap<>();
        params.put("child_id", "");
        Api.postWithVersion("child/show", params, this, false);
    }

    @Override
    public void onTaskSuccess(Object data) {
        super.onTaskSuccess(data);
        if (data instanceof AllAddedChild.UserBean) {
            AllAddedChild.UserBean user = (AllAddedChild.UserBean) data;
            if (adapter == null) {
                adapter = new ChildAdapter(user.getChilds(),isFromRideNow);
                // The adapter reports back to this fragment through its callbacks.
                adapter.setCallBacks(this);
            } else {
                adapter.refresh(user.getChilds());
            }
            // The adapter is set on the list again after every response, including a refresh.
            binding.lvChild.setAdapter(adapter);
        } else {
            // Any other successful payload starts a fresh fetch of the child list.
            getAllAddedChild();
        }
    }

    /**
     * Hosts implement this to receive the chosen child ids from the submit button.
     */
    public interface OnChildSelected{
        void onSelectingChild(ArrayList<Integer> childIds);
    }

}
