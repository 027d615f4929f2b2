package com.tencent.ai.tvs.env;

/**
 * Login environment. The ordinal is what EnvManager stores under "loginenv", in this order:
 * FORMAL, TEST, EX, INNER_DEV.
 */
public enum ELoginEnv {
    FORMAL,
    TEST,
    EX,
    INNER_DEV
}
