package app.promissory.list

/** The name the screens and the agent-bank helpers give MyPromViewModel. */
typealias PromissoryViewModel = MyPromViewModel
