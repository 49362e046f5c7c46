/*
 * Lists one company's contact values for one tab, reading the static telephone, mobile and e-mail
 * fields of CompanyDetailFragment. newInstance stores only a section number; onCreateView reads it
 * and initView picks which values to show, keeping each one only if it is non-empty and its format
 * passes the matching DateUtils check. The resulting strings go into a PhoneAdapter on a divided
 * RecyclerView. Because the static fields are read only during view creation, later changes appear
 * only when the view is rebuilt.
 */
package cn.com.dordaza.tengyun.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.dordaza.tengyun.R;
import cn.com.dordaza.tengyun.enterprise.adapter.PhoneAdapter;
import cn.com.dordaza.tengyun.radar.model.ShangJiQuanModel;
import cn.com.dordaza.tengyun.radar.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class ContactFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Bundle key for the section number, shared by newInstance and onCreateView.
     */
    private static final String SECTION_NUMBER_KEY = "section_number";


    PhoneAdapter adapter;
    RecyclerView recyclerView;

    View rootView;
    int sectionType = 1;
    ArrayList<ShangJiQuanModel> shangJiQuanList = new ArrayList<>();
    /**
     * Selects which contact kinds are listed; set in onCreateView before initView.
     */
    int section = 0;

    /**
     * Builds the list from whatever the static fields hold at this moment, so the values must be
     * set before the view is created.
     */
    private void initView() {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.phone_RecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        DividerItemDecoration divider = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.divider_line));
        recyclerView.addItemDecoration(divider);
        List<String> phoneList = new ArrayList<>();

        // section 0 shows every valid entry, 1 mobile, 2 landline, 3 e-mail
        switch (section) {
            case 0:
                // Section 0 adds values in the order telephone, mobile, e-mail; e.g. a valid
                // telephone, an empty mobile and a valid e-mail give [telephone, email].
                if (!TextUtils.isEmpty(CompanyDetailFragment.telephone) && DateUtils.isTelephoneNumber(CompanyDetailFragment.telephone)) {
                    phoneList.add(CompanyDetailFragment.telephone);
                }
                if (!TextUtils.isEmpty(CompanyDetailFragment.mobile) && DateUtils.isMobileNumber(CompanyDetailFragment.mobile)) {
                    phoneList.add(CompanyDetailFragment.mobile);
                }
                if (!TextUtils.isEmpty(CompanyDetailFragment.email) && DateUtils.isEmail(CompanyDetailFragment.email)) {
                    phoneList.add(CompanyDetailFragment.email);
                }
                break;
            case 1:
                if (!TextUtils.isEmpty(CompanyDetailFragment.mobile) && DateUtils.isMobileNumber(CompanyDetailFragment.mobile)) {
                    phoneList.add(CompanyDetailFragment.mobile);
                }
                break;
            case 2:
                if (!TextUtils.isEmpty(CompanyDetailFragment.telephone) && DateUtils.isTelephoneNumber(CompanyDetailFragment.telephone)) {
                    phoneList.add(CompanyDetailFragment.telephone);
                }
                break;

            case 3:
                if (!TextUtils.isEmpty(CompanyDetailFragment.email) && DateUtils.isEmail(CompanyDetailFragment.email)) {
                    phoneList.add(CompanyDetailFragment.email);
                }
                break;

        }


        // A section outside 0 to 3 has no case, so it reaches here with an empty list.
        adapter = new PhoneAdapter(getContext(), phoneList);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Returns a new instance of this fragment for the given section
     * number.
     */
    public static ContactFragment newInstance(int sectionNumber) {
        ContactFragment fragment = new ContactFragment();
        Bundle args = new Bundle();
        // Only the section is stored; the values shown come from the static fields, not from the
        // arguments.
        args.putInt(SECTION_NUMBER_KEY, sectionNumber);
        fragment.setArguments(args);

        return fragment;
    }

    @SuppressLint({"ResourceAsColor", "ResourceType"})
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_zhaoqiye_phone, container, false);
        // The section must be read before initView, which switches on it.
        section = getArguments().getInt(SECTION_NUMBER_KEY);
        initView();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (recyclerView == null) {
            clearViews();
        }
    }

    private void clearViews() {

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

    }
}
