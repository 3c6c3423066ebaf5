package com.norrinix.loader.listener;

public interface NegativeFeedbackInterface {
    void negativeFeedback();
}
