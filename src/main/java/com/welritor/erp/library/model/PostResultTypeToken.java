/*
 * Raw TypeToken subclass that only carries a PostResult reference, set once in the constructor.
 */
package com.welritor.erp.library.model;

import com.google.gson.reflect.TypeToken;

class PostResultTypeToken extends TypeToken {

    final PostResult postResult;

    PostResultTypeToken(PostResult postResult) {
        this.postResult = postResult;
    }
}
