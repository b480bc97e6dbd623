package com.soltator.elbevik.fragments;

// The FAQ page on the taste profile; it is also handed the club under "wine_club_id".
public class WineClubFAQTasteProfileFragment extends WineClubFAQDetailFragment {
}
