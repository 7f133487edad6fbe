package com.obbevel.userclear;

public final class R {
}
