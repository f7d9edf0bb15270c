package com.tornevio.rabbit.print.index;

/**
 * The home page's "my question bank" entry: the same screen as QuestionFavourListActivity, whose
 * view binding it uses.
 */
public class QuestionCollectActivity extends QuestionFavourListActivity {
}
