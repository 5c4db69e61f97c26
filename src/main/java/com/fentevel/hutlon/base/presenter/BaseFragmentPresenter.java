package com.fentevel.hutlon.base.presenter;

/**
 * The presenter type a fragment returns from createPresenter(); every fragment returns null.
 */
public class BaseFragmentPresenter {
}
