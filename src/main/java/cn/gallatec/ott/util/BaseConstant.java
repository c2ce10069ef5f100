package cn.gallatec.ott.util;

/**
 * Redis key prefixes of the learn plan; a key is prefix + uid + "_" + grade name.
 */
public class BaseConstant {

    public static final String SUBJECT_KEY = "class:subject:";

    public static final String SCHEDULE_KEY = "class:schedule:";
}
