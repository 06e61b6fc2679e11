package com.jalbetec.controller;

/**
 * Plain data model that JsonUtil fills from the configuration response. engineParameter holds live
 * settings, split into main and second streamers, plus chatroom settings, and each streamer's
 * protocol holds one encoder parameter set per stream type. Every int field starts at
 * INVALID_VALUE, so a field the response did not set can be told apart from a configured value.
 */
public class ConfigManagerQueryEntry {
    /**
     * Sentinel meaning not configured. loadVideoParameter overrides a setting only when the field
     * differs from it, so vidEncMode -99 leaves the encoder mode alone.
     */
    public static int INVALID_VALUE = -99;
    public EngineParameter engineParameter;

    public static class EngineParameter {
        public Live live;
        public Chatroom chatroom;
    }

    public static class Live {
        public MainStreamer mainStreamer;
        public SecondStreamer secondStreamer;
    }

    public static class ParameterBase {
        public int audioMode = INVALID_VALUE;
        public int audioAdaptationType = INVALID_VALUE;
        public int audioStreamType = INVALID_VALUE;
        public int audioSamplerate = INVALID_VALUE;
    }

    public static class Chatroom extends ParameterBase {
    }

    /**
     * Kax, Zego and Zorro add no fields. Protocol holds one of each under its own field name.
     */
    public static class Kax extends ProtocolParameter {
    }

    public static class Zego extends ProtocolParameter {
    }

    public static class Zorro extends ProtocolParameter {
    }

    public static class ProtocolParameter {
        public int vidEncBitrateMode = INVALID_VALUE;
        public int vidEncStrategy = INVALID_VALUE;
        public int vidEncMode = INVALID_VALUE;
        public int forceGenKeyFrame = INVALID_VALUE;
    }

    public static class Protocol {
        public Zorro zorro;
        public Zego zego;
        public Kax kax;

        /**
         * Matches the exact lowercase names only, and any other name returns null. A null
         * streamType throws NullPointerException from the string switch, and a matched field is
         * itself null when the response omitted it.
         */
        public ProtocolParameter getProtocolParameter(String streamType) {
            switch (streamType) {
                case "zorro":
                    return zorro;
                case "zego":
                    return zego;
                case "kax":
                    return kax;
                default:
                    return null;
            }
        }
    }

    public static class MainStreamer extends ParameterBase {
        public Protocol protocol;
    }

    public static class SecondStreamer extends ParameterBase {
        public Protocol protocol;
    }

}
