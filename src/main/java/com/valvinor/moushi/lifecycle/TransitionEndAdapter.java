package com.valvinor.moushi.lifecycle;

import android.transition.Transition;

/**
 * Transition.TransitionListener with empty callbacks, so a listener overrides only the ones it
 * needs (usually onTransitionEnd).
 */
public abstract class TransitionEndAdapter implements Transition.TransitionListener {

    /**
     * All five callbacks are empty; a subclass that overrides none of them still compiles and
     * simply never reacts.
     */
    @Override
    public void onTransitionStart(Transition transition) {
    }

    @Override
    public void onTransitionEnd(Transition transition) {
    }

    @Override
    public void onTransitionCancel(Transition transition) {
    }

    @Override
    public void onTransitionPause(Transition transition) {
    }

    @Override
    public void onTransitionResume(Transition transition) {
    }
}
