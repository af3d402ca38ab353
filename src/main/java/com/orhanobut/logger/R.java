package com.orhanobut.logger;

public final class R {
}
