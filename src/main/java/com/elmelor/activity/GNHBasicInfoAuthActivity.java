/*
 * Runs a three-step form for job, family and emergency-contact details, working on a copy of the
 * details passed in through the launching intent. Each step's fragment is built from that working
 * copy, and the public setters write a step's fields back into it. goToStep moves forward: the
 * first step replaces the container's content, and later steps are added on top and pushed onto
 * the back stack. popStep goes back one step by popping that stack and decrementing currentStep.
 * The back key and a title-bar button both go through handleBack, and isInfoChanged compares the
 * working copy with the original.
 */
package com.elmelor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;

import com.elmelor.appaction.DkHelperAppaction;
import com.elmelor.entity.GNHBaseInfo;
import com.elmelor.fragment.GNHContactInfoFragment;
import com.elmelor.fragment.GNHFamilyInfoFragment;
import com.elmelor.fragment.GNHJobInfoFragment;
import com.elmelor.huanxin.LoginActivity;
import com.elmelor.request.DKHelperUpload;
import com.elmelor.views.StepViewNew;
import com.dkhelperpro.R;

/**
 * Hosts the three step fragments and owns the step state they share.
 */
public class GNHBasicInfoAuthActivity extends BaseActivity {

    public interface OnBackClickListener {
        void onBack();
    }

    /**
     * Keys for the bundle that start writes and copyIntentData reads back.
     */
    public static final String EXTRA_PARAM_ID = "arg_param_id";
    public static final String EXTRA_PARAM_BASIC_INFO = "arg_param_basic_info";

    private StepViewNew stepViewJob;
    private StepViewNew stepViewFamily;
    private StepViewNew stepViewContact;

    private GNHJobInfoFragment jobInfoFragment;
    private GNHFamilyInfoFragment familyInfoFragment;
    private GNHContactInfoFragment contactInfoFragment;

    /**
     * Holds -1 when the intent carried no id; showStepFragment turns that -1 into null before
     * handing it to the contact fragment.
     */
    private Integer authId;
    /**
     * The details exactly as received, kept unchanged so isInfoChanged has something to compare
     * against.
     */
    private GNHBaseInfo originalInfo;
    /**
     * Working copy that the steps seed their fragments from and write into; stays null until
     * copyIntentData or a setter creates it.
     */
    private GNHBaseInfo editedInfo;

    /**
     * Step numbers are consecutive, so popStep can reach the previous step by decrementing.
     */
    public static final int STEP_JOB_INFO = 1;
    public static final int STEP_FAMILY_INFO = 2;
    public static final int STEP_CONTACT_INFO = 3;

    /**
     * Drives the indicators, the fragment shown, back handling and the page name.
     */
    private int currentStep = STEP_JOB_INFO;

    public GNHBaseInfo getEditedInfo() {
        return editedInfo;
    }

    /**
     * Packs the id and details into the bundle that copyIntentData unpacks when the activity
     * starts.
     */
    public static void start(Activity activity, Integer id, GNHBaseInfo arg) {
        final Intent intent = new Intent(activity, GNHBasicInfoAuthActivity.class);
        final Bundle bundle = new Bundle();

        bundle.putInt(EXTRA_PARAM_ID, id);
        bundle.putSerializable(EXTRA_PARAM_BASIC_INFO, arg);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    protected void initViews() {
        stepViewJob = (StepViewNew)findViewById(R.id.anj);
        stepViewFamily = (StepViewNew)findViewById(R.id.anw);
        stepViewContact = (StepViewNew)findViewById(R.id.anL);
    }

    @Override
    protected void initListeners() {
        // noop
    }

    @Override
    protected void initData() {
        setTitle(getString(R.string.Jo));
        setLeftStutesBtn(true, true);
        setRightStutesBtn(true, false, 0, getString(R.string.fD));

        // Must run before goToStep so the first fragment is seeded with the copied values rather
        // than defaults.
        copyIntentData();

        goToStep(STEP_JOB_INFO);
    }

    /**
     * Copies field by field into a new object so edits never touch originalInfo. If the intent has
     * no details, editedInfo stays null and the fragments get 0 and null defaults.
     */
    private void copyIntentData() {
        final Intent intent = getIntent();

        if (intent != null) {
            // Falls back to -1 when the extra is absent.
            authId = intent.getIntExtra(EXTRA_PARAM_ID, -1);

            originalInfo = (GNHBaseInfo)intent.getSerializableExtra(EXTRA_PARAM_BASIC_INFO);
            if (originalInfo != null) {
                editedInfo = new GNHBaseInfo();

                editedInfo.setEducation(originalInfo.getEducation());
                editedInfo.setCompany(originalInfo.getCompany());
                editedInfo.setCompany_province(originalInfo.getCompany_province());
                editedInfo.setCompany_city(originalInfo.getCompany_city());
                editedInfo.setCompany_county(originalInfo.getCompany_county());
                editedInfo.setCompany_addr_detail(originalInfo.getCompany_addr_detail());
                editedInfo.setMarrital(originalInfo.getMarrital());
                editedInfo.setProvince(originalInfo.getProvince());
                editedInfo.setCity(originalInfo.getCity());
                editedInfo.setCounty(originalInfo.getCounty());
                editedInfo.setAddr_detail(originalInfo.getAddr_detail());
                editedInfo.setEmergency_contact_person_a_name(originalInfo.getEmergency_contact_person_a_name());
                editedInfo.setEmergency_contact_person_a_phone(originalInfo.getEmergency_contact_person_a_phone());
                editedInfo.setEmergency_contact_person_b_name(originalInfo.getEmergency_contact_person_b_name());
                editedInfo.setEmergency_contact_person_b_phone(originalInfo.getEmergency_contact_person_b_phone());
            }
        }
    }

    /**
     * Sets the step first because both helpers read currentStep.
     */
    public void goToStep(int step) {
        currentStep = step;

        updateStepViews();
        showStepFragment();
    }

    /**
     * Each case sets every indicator, so moving forward or back leaves no stale state. Steps up to
     * the current one are checked, only the current one is marked current, and connectors up to it
     * use one color while those beyond use another. For example, step 2 gives job checked but not
     * current, family checked and current, and contact unchecked with its left connector in the
     * second color. A value outside 1 to 3 changes nothing.
     */
    private void updateStepViews() {
        switch (currentStep) {
            case STEP_JOB_INFO: {
                stepViewJob.setChecked(true);
                stepViewJob.setCurrent(true);
                stepViewJob.setRightVisible(true, R.color.bo);

                stepViewFamily.setChecked(false);
                stepViewFamily.setCurrent(false);
                stepViewFamily.setLeftVisible(true, R.color.ed);
                stepViewFamily.setRightVisible(true, R.color.ed);

                stepViewContact.setChecked(false);
                stepViewContact.setCurrent(false);
                stepViewContact.setLeftVisible(true, R.color.ed);

                break;
            }

            case STEP_FAMILY_INFO: {
                stepViewJob.setChecked(true);
                stepViewJob.setCurrent(false);
                stepViewJob.setRightVisible(true, R.color.bo);

                stepViewFamily.setChecked(true);
                stepViewFamily.setCurrent(true);
                stepViewFamily.setLeftVisible(true, R.color.bo);
                stepViewFamily.setRightVisible(true, R.color.bo);

                stepViewContact.setChecked(false);
                stepViewContact.setCurrent(false);
                stepViewContact.setLeftVisible(true, R.color.ed);

                break;
            }

            case STEP_CONTACT_INFO: {
                stepViewJob.setChecked(true);
                stepViewJob.setCurrent(false);
                stepViewJob.setRightVisible(true, R.color.bo);

                stepViewFamily.setChecked(true);
                stepViewFamily.setCurrent(false);
                stepViewFamily.setLeftVisible(true, R.color.bo);
                stepViewFamily.setRightVisible(true, R.color.bo);

                stepViewContact.setChecked(true);
                stepViewContact.setCurrent(true);
                stepViewContact.setLeftVisible(true, R.color.bo);

                break;
            }
        }
    }

    /**
     * Builds a new fragment on every call, so a step always starts from the current contents of
     * editedInfo.
     */
    private void showStepFragment() {
        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        switch (currentStep) {
            case STEP_JOB_INFO: {
                jobInfoFragment = GNHJobInfoFragment.newInstance(
                        editedInfo != null ? editedInfo.getEducation() : 0,
                        editedInfo != null ? editedInfo.getCompany() : null,
                        editedInfo != null ? editedInfo.getCompany_province() : null,
                        editedInfo != null ? editedInfo.getCompany_city() : null,
                        editedInfo != null ? editedInfo.getCompany_county() : null,
                        editedInfo != null ? editedInfo.getCompany_addr_detail() : null);

                // The first step replaces the content and is not put on the back stack, so the
                // stack holds only the later steps. Popping from step 2 therefore reveals the job
                // fragment again.
                transaction.setCustomAnimations(R.anim.aH, R.anim.aI, R.anim.aH, R.anim.aI)
                        .replace(R.id.wA, jobInfoFragment)
                        .commit();

                break;
            }

            case STEP_FAMILY_INFO: {
                familyInfoFragment = GNHFamilyInfoFragment.newInstance(
                        editedInfo != null ? editedInfo.getMarrital() : 0,
                        editedInfo != null ? editedInfo.getProvince() : null,
                        editedInfo != null ? editedInfo.getCity() : null,
                        editedInfo != null ? editedInfo.getCounty() : null,
                        editedInfo != null ? editedInfo.getAddr_detail() : null);

                // Adding instead of replacing keeps the previous step's fragment underneath, and
                // addToBackStack lets popStep remove this one.
                transaction.setCustomAnimations(R.anim.aH, R.anim.aI, R.anim.aH, R.anim.aI)
                        .add(R.id.wA, familyInfoFragment)
                        .addToBackStack(null)
                        .commit();

                break;
            }

            case STEP_CONTACT_INFO: {
                // The contact step also receives the marital value chosen in the family step.
                int marrital = editedInfo != null ? editedInfo.getMarrital() : 0;
                String nameA = editedInfo != null ? editedInfo.getEmergency_contact_person_a_name() : null;
                String phoneA = editedInfo != null ? editedInfo.getEmergency_contact_person_a_phone() : null;
                String nameB = editedInfo != null ? editedInfo.getEmergency_contact_person_b_name() : null;
                String phoneB = editedInfo != null ? editedInfo.getEmergency_contact_person_b_phone() : null;

                // Converts the -1 sentinel back to null.
                contactInfoFragment = GNHContactInfoFragment.newInstance(authId != -1 ? authId : null,
                        marrital, nameA, phoneA, nameB, phoneB);

                transaction.setCustomAnimations(R.anim.aH, R.anim.aI, R.anim.aH, R.anim.aI)
                        .add(R.id.wA, contactInfoFragment)
                        .addToBackStack(null)
                        .commit();

                break;
            }
        }
    }

    /**
     * Creates the working copy on demand when the intent brought none, and touches only the job
     * fields.
     */
    public void setJobInfo(int education, String company, String company_province,
                           String company_city, String company_county, String company_addr_detail) {
        if (editedInfo == null) {
            editedInfo = new GNHBaseInfo();
        }

        editedInfo.setEducation(education);
        editedInfo.setCompany(company);
        editedInfo.setCompany_province(company_province);
        editedInfo.setCompany_city(company_city);
        editedInfo.setCompany_county(company_county);
        editedInfo.setCompany_addr_detail(company_addr_detail);
    }

    /**
     * Same on-demand creation; writes only the family fields.
     */
    public void setFamilyInfo(int marrital, String province, String city, String county, String addrDetail) {
        if (editedInfo == null) {
            editedInfo = new GNHBaseInfo();
        }

        editedInfo.setMarrital(marrital);
        editedInfo.setProvince(province);
        editedInfo.setCity(city);
        editedInfo.setCounty(county);
        editedInfo.setAddr_detail(addrDetail);
    }

    /**
     * Same on-demand creation; writes only the emergency-contact fields.
     */
    public void setContactInfo(String nameA, String phoneA, String nameB, String phoneB) {
        if (editedInfo == null) {
            editedInfo = new GNHBaseInfo();
        }

        editedInfo.setEmergency_contact_person_a_name(nameA);
        editedInfo.setEmergency_contact_person_a_phone(phoneA);
        editedInfo.setEmergency_contact_person_b_name(nameB);
        editedInfo.setEmergency_contact_person_b_phone(phoneB);
    }

    /**
     * Consumes every back press, so the system never finishes the activity directly; other keys go
     * to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Runs before handleBack, while currentStep still names the step being left.
            reportBackClick();
            handleBack();
            handled = true;
        }

        return handled ? true : super.onKeyDown(keyCode, event);
    }

    /**
     * On step 1 the activity finishes. On step 2 the family fragment is notified and the step is
     * popped here. On step 3 only the contact fragment is notified, and this method does not
     * change the step itself.
     */
    private void handleBack() {
        switch (currentStep) {
            case STEP_JOB_INFO: {
                finish();
                break;
            }

            case STEP_FAMILY_INFO: {
                if (familyInfoFragment != null) {
                    familyInfoFragment.onBack();
                }

                popStep();
                break;
            }

            case STEP_CONTACT_INFO: {
                if (contactInfoFragment != null) {
                    contactInfoFragment.onBack();
                }
                break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Calls the superclass first so it still handles its own clicks.
        super.onClick(v);

        switch (v.getId()) {
            case R.id.afj: {
                // Does nothing without a saved user code; with one but no network it only shows a
                // toast.
                if (DkHelperAppaction.getInstance().hasSavedUserCode()) {
                    if (isNetworkAvailable()) {
                        Bundle bundle = new Bundle();
                        // Extras read by LoginActivity.
                        bundle.putInt("img_selected", 2);
                        bundle.putString("Chat_Name", "\u7ed9\u4f60\u82b1");
                        DKHelperUpload.reportEvent(getPageName(),getString(R.string.HL));
                        overlay(LoginActivity.class, bundle);
                    } else {
                        showToast(getString(R.string.JW));
                    }
                }
                break;
            }

            // This button shares the back-key path, so both behave the same on every step.
            case R.id.IS:
                handleBack();
                break;
        }
    }

    /**
     * Pops the newest back-stack entry and steps back one. For example, on step 3 the contact
     * fragment is removed and currentStep becomes 2. The indicators are refreshed, but no new
     * fragment is built because the earlier one is still underneath.
     */
    public void popStep() {
        getSupportFragmentManager().popBackStack();
        currentStep--;
        updateStepViews();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.W;
    }

    /**
     * Returns null for a step outside 1 to 3.
     */
    @Override
    protected String getPageName() {
        String pageName = null;
        switch (currentStep){
            case STEP_JOB_INFO:
                pageName = getString(R.string.zr);
                break;
            case STEP_FAMILY_INFO:
                pageName = getString(R.string.zq);
                break;
            case STEP_CONTACT_INFO:
                pageName = getString(R.string.zp);
                break;
            default:
                break;
        }
        return pageName;
    }

    /**
     * Returns false when there is no working copy and true when there is no original. Otherwise it
     * returns true if any field differs, comparing ints with != and strings with equals called on
     * the edited value. For example, details that match except for city return true.
     */
    public boolean isInfoChanged() {
        return editedInfo != null
                && (originalInfo == null
                ||
                    (editedInfo.getEducation() != originalInfo.getEducation()
                            || !editedInfo.getCompany().equals(originalInfo.getCompany())
                            || !editedInfo.getCompany_province().equals(originalInfo.getCompany_province())
                            || !editedInfo.getCompany_city().equals(originalInfo.getCompany_city())
                            || !editedInfo.getCompany_county().equals(originalInfo.getCompany_county())
                            || !editedInfo.getCompany_addr_detail().equals(originalInfo.getCompany_addr_detail())
                            || editedInfo.getMarrital() != originalInfo.getMarrital()
                            || !editedInfo.getProvince().equals(originalInfo.getProvince())
                            || !editedInfo.getCity().equals(originalInfo.getCity())
                            || !editedInfo.getCounty().equals(originalInfo.getCounty())
                            || !editedInfo.getAddr_detail().equals(originalInfo.getAddr_detail())
                            || !editedInfo.getEmergency_contact_person_a_name().equals(originalInfo.getEmergency_contact_person_a_name())
                            || !editedInfo.getEmergency_contact_person_a_phone().equals(originalInfo.getEmergency_contact_person_a_phone())
                            || !editedInfo.getEmergency_contact_person_b_name().equals(originalInfo.getEmergency_contact_person_b_name())
                            || !editedInfo.getEmergency_contact_person_b_phone().equals(originalInfo.getEmergency_contact_person_b_phone())
                )
        );
    }

    /**
     * Opens the form activity and finishes this one, so pressing back there does not return to
     * this flow.
     */
    public void openForm() {
        overlay(GNHFormActivity.class);
        finish();
    }
}
