package sk.fenlavo.projects.signito.web

// Default names used by Spring Security's CookieCsrfTokenRepository: the token is written in the
// cookie XSRF-TOKEN and expected back in the header X-XSRF-TOKEN or the parameter _csrf.
const val DEFAULT_CSRF_COOKIE_NAME = "XSRF-TOKEN"
const val DEFAULT_CSRF_PARAMETER_NAME = "_csrf"
/**
 * HTTP header names are case-insensitive, so any casing of this matches.
 */
const val DEFAULT_CSRF_HEADER_NAME = "X-XSRF-TOKEN"
