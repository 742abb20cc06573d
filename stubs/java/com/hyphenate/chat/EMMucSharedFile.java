// Stand-in for the Hyphenate IM SDK's EMMucSharedFile: a group shared file, named in a group listener method only.
package com.hyphenate.chat;

public class EMMucSharedFile {
}
