package com.welmenia.Model;

/**
 * One person whom the user follows, with the number of letters they wrote: the same row as a
 * follower's.
 */
public class FollwingModel extends FollwerModel {
}
