/*
 * Dialog that shows a title and a contact string, and copies the contact to the clipboard when the
 * copy button is pressed. The setters work before or after the views are bound. Each one keeps its
 * value in a field for initView to apply, and also updates the view directly once it has been
 * bound.
 */
package com.melvitra.www.ui.dialog;

import android.content.Context;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.access.common.app.CommonBaseDialog;
import com.blankj.utilcode.util.ClipboardUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.melvitra.www.R;

public class ContactInformationDialog extends CommonBaseDialog{
    @BindView(R.id.tv_contact)
    TextView tvContact;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_copy)
    TextView tvCopy;

    private String contact;
    private String title;

    public ContactInformationDialog(Context context) {
        super(context);
    }

    public void setTitle(String title) {
        // The check skips the view until ButterKnife has bound it; initView then applies the
        // stored title.
        if (ObjectUtils.isNotEmpty(tvTitle)) {
            tvTitle.setText(title);
        }
        this.title = title;
    }

    public void setContact(String contact) {
        if (ObjectUtils.isNotEmpty(tvContact)){
            tvContact.setText(contact);
        }
        this.contact = contact;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        tvContact.setText(contact);
        tvTitle.setText(title);
    }

    @Override
    public void initListener() {
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_contact_information;
    }

    @Override
    public void initData() {

    }

    /**
     * Shows the success toast and copies only when the contact is non-empty, but closes the dialog
     * in every case.
     */
    @OnClick(R.id.tv_copy)
    public void onViewClicked() {
        if (ObjectUtils.isNotEmpty(contact)) {
            ToastUtils.showShort("复制成功");
            ClipboardUtils.copyText(contact);
        }
        dismiss();
    }
}
