package com.fentevel.hutlon.base.presenter;

/**
 * The presenter type an activity returns from createPresenter(); every screen returns null.
 */
public class BaseActivityPresenter {
}
