package com.lorrarex.walsworth.folioview.toc;

// SKELETON: to be completed (issue 4)
public class TocListItemView {
}
