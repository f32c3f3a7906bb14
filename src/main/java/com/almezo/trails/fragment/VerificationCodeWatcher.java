package com.almezo.trails.fragment;

/**
 * The code field's part of the next button's rule: the code counts as filled once it has all its
 * digits.
 */
class VerificationCodeWatcher extends PhoneInputWatcher {

    VerificationCodeWatcher(RetrieveFragment fragment) {
        super(fragment);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Any length from CODE_LENGTH up counts as filled. The flag is recomputed on every change,
        // so deleting a digit clears it.
        fragment.codeFilled = s.length() >= RetrieveFragment.CODE_LENGTH;
    }
}
