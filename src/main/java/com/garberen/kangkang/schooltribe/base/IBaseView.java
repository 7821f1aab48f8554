package com.garberen.kangkang.schooltribe.base;

/**
 * Marker for every screen a presenter talks to. All implementors are a BaseActivity or a
 * BaseFragment, which carry the dialog helpers the presenters forward to.
 */
public interface IBaseView {
}
