// Stand-in for Xiaomi push's command result com.xiaomi.mipush.sdk.e (MiPushCommandMessage):
// a() command, b() arguments, c() result code (0 = ok).
package com.xiaomi.mipush.sdk;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class e implements Serializable {
    private final String command;
    private final ArrayList<String> arguments;
    private final long resultCode;

    public e(String command, List<String> arguments, long resultCode) {
        this.command = command;
        this.arguments = arguments == null ? null : new ArrayList<String>(arguments);
        this.resultCode = resultCode;
    }

    public String a() {
        return command;
    }

    public List<String> b() {
        return arguments;
    }

    public long c() {
        return resultCode;
    }

    @Override
    public String toString() {
        return "command={" + command + "}, resultCode={" + resultCode + "}, commandArguments={"
                + arguments + "}";
    }
}
