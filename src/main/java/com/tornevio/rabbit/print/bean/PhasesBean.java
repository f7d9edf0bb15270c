/*
 * Holds the list of school phases, each an int phaseId with a display name; the list is null
 * unless the response fills it.
 */
package com.tornevio.rabbit.print.bean;

import java.util.List;

/**
 * getphaseslist 接口的 data：学段（小学、初中、高中）。
 */
public class PhasesBean {
    public List<Phases> phases;

    public List<Phases> getPhases() {
        return phases;
    }

    public static class Phases {
        public int phaseId;
        public String phaseName;

        public int getPhaseId() {
            return phaseId;
        }

        public String getPhaseName() {
            return phaseName;
        }
    }
}
