/*
 * Shows the support screen: it greets the user by first name, requests the FAQ list for the "user"
 * role, and binds the reply to an expandable list. A click on the reach-us view opens the
 * write-to-us screen.
 */
package torderio.hlstaxi.ui;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import torderio.hlstaxi.R;
import torderio.hlstaxi.adapters.FaqKeyAdapter;
import torderio.hlstaxi.base.BaseActivity;
import torderio.hlstaxi.database.UserDAO;
import torderio.hlstaxi.databinding.ActivitySupportBinding;
import torderio.hlstaxi.dialogs.ErrorDialog;
import torderio.hlstaxi.helpers.IntentHelper;
import torderio.hlstaxi.models.Faq;
import torderio.hlstaxi.network.Api;

import java.util.HashMap;

public class ActivitySupport extends BaseActivity {

    ActivitySupportBinding supportBinding;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportBinding = DataBindingUtil.setContentView(this, R.layout.activity_support);
        setAppTitle(R.string.txt_action_support);
        supportBinding.tvUserName.setText("Hi "+UserDAO.getInstance().getUser().getFirst_name());
        supportBinding.tvReachUs.setOnClickListener(this);
        getFaqs();
    }

    private void getFaqs() {
        HashMap<String, String> requestData = new HashMap<>();
        requestData.put("role","user");
        // The activity passes itself as the listener, so the reply comes back through
        // onTaskSuccess or onTaskError.
        Api.postWithVersion("faq/list", requestData, this, false);
    }


    @Override
    public void onTaskSuccess(Object result) {
        super.onTaskSuccess(result);
        // Other result types fall through to the base class only, so the list stays empty until a
        // Faq arrives.
        if (result instanceof Faq) {
            Faq myFaq = (Faq) result;
            FaqKeyAdapter myAdapter = new FaqKeyAdapter(myFaq.getFaqs());
            supportBinding.listFaq.setAdapter(myAdapter);
            // Keep only one FAQ group expanded at a time.
            supportBinding.listFaq.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
                // -1 means no group has been expanded yet. Example: expanding group 0 and then
                // group 2 collapses 0 and stores 2, while expanding 2 again collapses nothing.
                int previousGroup = -1;

                @Override
                public void onGroupExpand(int groupPosition) {
                    if (previousGroup != -1 && groupPosition != previousGroup) {
                        supportBinding.listFaq.collapseGroup(previousGroup);
                    }
                    previousGroup = groupPosition;
                }
            });
        }
    }

    @Override
    public void onTaskError(String result) {
        super.onTaskError(result);
    }

    @Override
    public void onClick(View view) {
        // The base class handles the click first; only the reach-us view gets extra handling here.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tvReachUs:
                startActivity(IntentHelper.getWriteToUsActivity(this));
                break;
        }
    }
}
