/*
 * Collects a name and an ID number and opens the results screen with them as extras. The submit
 * button follows the name field and is enabled only while the name has text.
 */
package com.veltetor.yljyfw.ui.archives;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.veltetor.utils.Tools;
import com.veltetor.yljyfw.R;
import com.veltetor.yljyfw.config.Act;

public class Archives extends Act {
    @Bind(R.id.act_archives_name)
    EditText nameView;//名字
    @Bind(R.id.act_archives_id)
    EditText idView;//身份证号码
    @Bind(R.id.act_archives_post)
    Button postBtn;//申请

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        init(this, R.layout.act_archives, savedInstanceState, true, true);
        initViews();
    }

    private void initViews() {
        setBack();
        setTitle("档案查询");
    }

    @OnTextChanged(R.id.act_archives_name)
    public void textChanged() {
        // This runs on every edit of the name field, so clearing the name disables the button
        // again; the ID field is not checked.
        boolean hasName = nameView.getText().length() > 0;
        if (hasName) {
            postBtn.setEnabled(true);
        } else {
            postBtn.setEnabled(false);
        }
    }

    @OnClick(R.id.act_archives_post)
    public void clickEvent() {
        Bundle bundle = new Bundle();
        // The keys name and id must match the ones ArchivesList reads in its onCreate.
        bundle.putString("name", nameView.getText().toString());
        bundle.putString("id", idView.getText().toString());
        Tools.startAct(act, ArchivesList.class, bundle);
    }
}
