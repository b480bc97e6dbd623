/*
 * The states a match can be in, including photo-quality outcomes such as BlurryPhoto and
 * BadLighting.
 */
package com.soltator.databasemanager.othermodels;

public enum MatchStatus {
    None, Created, Offline, InProgress, Analyzing, Matched, Failed, RetryFailedUpload, NoMatch, MultipleMatches, NotWine,
    NotWineBottle, BlurryPhoto, BadLighting, Unusable, UnusableBlurry, UnusableDark
}
