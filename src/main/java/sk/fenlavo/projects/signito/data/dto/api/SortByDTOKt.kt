/*
 * Holds the sort-key pattern SortByDTO.parse checks: an optional '-', then letters, digits, dots
 * or underscores.
 */
@file:JvmName("SortByDTOKt")

package sk.fenlavo.projects.signito.data.dto.api

import java.util.regex.Pattern

val sortByPattern: Pattern = Pattern.compile("^-?[a-zA-Z0-9._]+$")
