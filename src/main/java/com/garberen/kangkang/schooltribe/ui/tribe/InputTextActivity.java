/*
 * A single-field text editor that is opened for a result. The caller passes starting text and a
 * comeType, and comeType picks the title, the hint and, for most types, a length limit or the
 * phone keyboard. Save returns the non-empty text under CONTENT_KEY with RESULT_OK. Leaving any
 * other way sets no result here.
 */
package com.garberen.kangkang.schooltribe.ui.tribe;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.garberen.kangkang.schooltribe.R;
import com.garberen.kangkang.schooltribe.base.BaseActivity;
import com.garberen.kangkang.schooltribe.utils.ToastShow;
import com.garberen.kangkang.schooltribe.views.TitleBar;

public class InputTextActivity extends BaseActivity {
    /**参数key*/
    public static final String CONTENT_KEY = "content";
    /**
     * comeType values handled by initTitleAndroidEditTextFilter. Any other value leaves the
     * layout's default title and hint and adds no filter.
     */
    public static final int COMETYPE_TRIBE_INTRODUCE = 0;
    public static final int COMETYPE_TRIBE_SIGNATURE = 1;
    public static final int COMETYPE_INPUT_NICKNAME = 2;
    public static final int COMETYPE_INPUT_SIGNATURE = 3;
    public static final int COMETYPE_INPUT_PHONENUMBER = 4;
    public static final int COMETYPE_INPUT_SCHOOL = 5;
    public static final int COMETYPE_INPUT_MAJOR = 6;
    public static final int COMETYPE_INPUT_GRADE = 7;

    /**
     * 启动到此界面
     * @param fragment
     */
    public static void actionStart(Fragment fragment, int requestCode, String content,int comeType) {
        // Both starters put the same two extras. The result comes back to this fragment's
        // onActivityResult under the given requestCode.
        Intent intent = new Intent(fragment.getContext(), InputTextActivity.class);
        intent.putExtra(CONTENT_KEY, content);
        intent.putExtra("comeType", comeType);
        fragment.startActivityForResult(intent, requestCode);
    }
    /**
     * 启动到此界面
     * @param activity
     */
    public static void actionStart(Activity activity, int requestCode, String content,int comeType) {
        Intent intent = new Intent(activity, InputTextActivity.class);
        intent.putExtra(CONTENT_KEY, content);
        intent.putExtra("comeType", comeType);
        activity.startActivityForResult(intent, requestCode);
    }



    @BindView(R.id.titlebar)
    TitleBar mTitlebar;
    @BindView(R.id.etv_content)
    EditText mEtvContent;
    /**
     * Read from the "comeType" extra; when the extra is absent it is 0, the tribe introduction
     * case.
     */
    private int comeType;
    @Override
    public int getResLayoutId() {
        return R.layout.activity_input_text;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        comeType=getIntent().getIntExtra("comeType",0);
        String content=getIntent().getStringExtra(CONTENT_KEY);
        // The title and filters are set before the text, so prefilled content also passes through
        // the length filter. For example, a 60-character nickname is cut to 50.
        initTitleAndroidEditTextFilter();
        mTitlebar.setRightTitle("保存", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkInputValueAndBack();
            }
        });
        if(!TextUtils.isEmpty(content)) {
            mEtvContent.setText(content);
            // Puts the cursor after the prefilled text.
            mEtvContent.setSelection(mEtvContent.getText().length());
        }
    }
    /**设置界面的标题和编辑框限制*/
    private void initTitleAndroidEditTextFilter(){
        switch (comeType){
            case COMETYPE_TRIBE_INTRODUCE:
                mTitlebar.setTitle("部落介绍");
                mEtvContent.setHint("请输入部落介绍(500字内)");
                break;
            case COMETYPE_TRIBE_SIGNATURE:
                mTitlebar.setTitle("部落个性签名");
                mEtvContent.setHint("请输入部落个性签名(500字内)");
                break;
            case COMETYPE_INPUT_NICKNAME:
                mTitlebar.setTitle("修改昵称");
                mEtvContent.setHint("请输入昵称(50字内)");
                // Each setFilters call replaces the field's whole filter list, so only one length
                // limit applies.
                mEtvContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
                break;
            case COMETYPE_INPUT_SIGNATURE:
                mTitlebar.setTitle("个性签名");
                mEtvContent.setHint("请输入个性签名(20字内)");
                mEtvContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
                break;
            case COMETYPE_INPUT_PHONENUMBER:
                mTitlebar.setTitle("手机号码");
                // The phone input type brings up the numeric phone keypad, and the filter only
                // caps the length at 11 characters.
                mEtvContent.setInputType(InputType.TYPE_CLASS_PHONE);
                mEtvContent.setHint("请输入手机号码");
                mEtvContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
                break;
            case COMETYPE_INPUT_SCHOOL:
                mTitlebar.setTitle("学校");
                mEtvContent.setHint("请输入学校名称(100字内)");
                mEtvContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
                break;
            case COMETYPE_INPUT_MAJOR:
                mTitlebar.setTitle("专业");
                mEtvContent.setHint("请输入专业(100字内)");
                mEtvContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
                break;
            case COMETYPE_INPUT_GRADE:
                mTitlebar.setTitle("年级");
                mEtvContent.setHint("请输入年级(50字内)");
                mEtvContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
                break;
        }
    }
    /**
     * 校验输入数值，返回数值
     */
    private void checkInputValueAndBack() {
        // Only emptiness is checked, so whitespace-only text passes and is returned exactly as
        // typed.
        String content = mEtvContent.getText().toString();
        if (TextUtils.isEmpty(content)) {
            ToastShow.showMessage("请先输入内容");
            return ;
        }
        Intent intent = new Intent();
        intent.putExtra(CONTENT_KEY, content);
        // The result is set before finish so it reaches the caller's onActivityResult.
        setResult(RESULT_OK, intent);
        finish();
    }
}
