/*
 * Two playback modes. toString gives the Chinese label, so use name() wherever the constant
 * identifier is needed.
 */
package cn.gallatec.ott.enums;

/**
 * 课程播放方式
 */
public enum ContinuityEnum {
    CONTINUOUS_PLAY("连续播放"),
    DISCONTINUOUS_PLAY("非连续播放");

    String name;

    ContinuityEnum(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
