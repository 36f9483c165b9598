package com.drateno.gunsandglory.graphics;

/**
 * This class describes a frame animation. It consists of the image frames of
 * each portion
 */
public class FrameAnimationRecord {
    /** Number of poster frames for this frame animation record */
    public int mPosterFrame;
    /** Number of hole frames for this frame animation record */
    public int mHoleFrame;
    /** Number of body frames for this frame animation record */
    public int mBodyFrame;
    /** Number of head frames for this frame animation record */
    public int mHeadFrame;
    /** Number of left hand frames for this frame animation record */
    public int mLeftHandFrame;
    /** Number of right hand frames for this frame animation record */
    public int mRightHandFrame;
    /** Number of smoke frames for this frame animation record */
    public int mSmokeFrame;
    /**
     * Duration of all portions working on the frame animation record
     */
    public int mDuration;

    /**
     * Constructs an instance of a frame animation record
     * 
     * @param posterFrame
     *            number of frames for the poster
     * @param holeFrame
     *            number of frames for the hole
     * @param bodyFrame
     *            number of frames for the body
     * @param headFrame
     *            number of frames for the head
     * @param leftHandFrame
     *            number of frames for the left hand
     * @param rightHandFrame
     *            number of frames for the right hand
     * @param smokeFrame
     *            number of frames for the smoke
     * @param duration
     *            duration of all portions
     */
    public FrameAnimationRecord(int posterFrame, int holeFrame, int bodyFrame, int headFrame, int leftHandFrame,
            int rightHandFrame, int smokeFrame, int duration) {
        // Values are stored as given with no range check, so zero or negative frame counts and
        // durations pass through unchanged.
        mPosterFrame = posterFrame;
        mHoleFrame = holeFrame;
        mBodyFrame = bodyFrame;
        mHeadFrame = headFrame;
        mLeftHandFrame = leftHandFrame;
        mRightHandFrame = rightHandFrame;
        mSmokeFrame = smokeFrame;
        // A single duration is shared by all seven portions; there is no separate timing per
        // portion.
        mDuration = duration;
    }
}
